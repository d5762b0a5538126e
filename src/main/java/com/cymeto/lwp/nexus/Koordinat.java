package com.cymeto.lwp.nexus;

import java.util.ArrayList;

/**
 * Titik-titik bentuk untuk growing position. The shapes are offsets from the camera centre, within
 * about ±150. x and y hold, for each background pattern 0-14, points on that pattern in scene
 * units: the corners of its polygon (pattern n has n+2 sides), centred at 400,400 with radius 300.
 */
public class Koordinat {

	public static int currentPattern = 1;

	public static int[] heart_x, heart_y;
	public static int[] biohazard_x, biohazard_y;
	public static int[] x_x, x_y;
	public static int[] star_x, star_y;
	public static int[] swirl_x, swirl_y;
	public static int[] snow_x, snow_y;
	public static int[] pohon_x, pohon_y;

	public static int[][] x = new int[15][];
	public static int[][] y = new int[15][];

	static {
		ArrayList<int[]> titik = new ArrayList<int[]>();
		// hati
		for (int i = 0; i < 32; i++) {
			double t = 2 * Math.PI * i / 32;
			tambah(titik, 8 * 16 * Math.pow(Math.sin(t), 3),
					-8 * (13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t)) - 20);
		}
		heart_x = ambil(titik, 0);
		heart_y = ambil(titik, 1);

		// biohazard: tiga lingkaran mengelilingi lingkaran tengah
		for (int k = 0; k < 3; k++) {
			double sudut = Math.toRadians(-90 + 120 * k);
			lingkaran(titik, 70 * Math.cos(sudut), 70 * Math.sin(sudut), 65, 12);
		}
		lingkaran(titik, 0, 0, 25, 6);
		biohazard_x = ambil(titik, 0);
		biohazard_y = ambil(titik, 1);

		// x: dua garis diagonal
		garis(titik, -120, -120, 120, 120, 8);
		garis(titik, 120, -120, -120, 120, 8);
		x_x = ambil(titik, 0);
		x_y = ambil(titik, 1);

		// bintang lima sudut
		for (int i = 0; i < 10; i++) {
			double a1 = Math.toRadians(-90 + 36 * i), a2 = Math.toRadians(-90 + 36 * (i + 1));
			int r1 = i % 2 == 0 ? 140 : 56, r2 = i % 2 == 0 ? 56 : 140;
			garis(titik, r1 * Math.cos(a1), r1 * Math.sin(a1), r2 * Math.cos(a2), r2 * Math.sin(a2), 3);
		}
		star_x = ambil(titik, 0);
		star_y = ambil(titik, 1);

		// spiral, tiga putaran dari tengah ke luar
		for (int i = 0; i < 40; i++) {
			double a = 6 * Math.PI * i / 40;
			tambah(titik, (10 + 3.3 * i) * Math.cos(a), (10 + 3.3 * i) * Math.sin(a));
		}
		swirl_x = ambil(titik, 0);
		swirl_y = ambil(titik, 1);

		// salju: enam lengan, tiap lengan bercabang dua
		for (int k = 0; k < 6; k++) {
			double a = Math.toRadians(60 * k);
			double cx = 90 * Math.cos(a), cy = 90 * Math.sin(a);
			garis(titik, 0, 0, 140 * Math.cos(a), 140 * Math.sin(a), 5);
			garis(titik, cx, cy, cx + 40 * Math.cos(a + 0.8), cy + 40 * Math.sin(a + 0.8), 2);
			garis(titik, cx, cy, cx + 40 * Math.cos(a - 0.8), cy + 40 * Math.sin(a - 0.8), 2);
		}
		snow_x = ambil(titik, 0);
		snow_y = ambil(titik, 1);

		// pohon: segitiga dan batang
		garis(titik, 0, -140, 100, 60, 6);
		garis(titik, 100, 60, -100, 60, 6);
		garis(titik, -100, 60, 0, -140, 6);
		garis(titik, 0, 60, 0, 140, 3);
		pohon_x = ambil(titik, 0);
		pohon_y = ambil(titik, 1);

		// pola latar: sudut poligon tiap pattern, 0 dan 1 sama (pattern1.png)
		for (int p = 0; p < 15; p++) {
			int sisi = Math.max(p, 1) + 2;
			for (int i = 0; i < sisi; i++) {
				double a = Math.toRadians(-90 + 360.0 * i / sisi);
				tambah(titik, 400 + 300 * Math.cos(a), 400 + 300 * Math.sin(a));
			}
			x[p] = ambil(titik, 0);
			y[p] = ambil(titik, 1);
		}
	}

	private static void tambah(ArrayList<int[]> titik, double px, double py) {
		titik.add(new int[] { (int) Math.round(px), (int) Math.round(py) });
	}

	// n titik dari (x1,y1) menuju (x2,y2), titik akhir tidak termasuk
	private static void garis(ArrayList<int[]> titik, double x1, double y1, double x2, double y2, int n) {
		for (int i = 0; i < n; i++) {
			tambah(titik, x1 + (x2 - x1) * i / n, y1 + (y2 - y1) * i / n);
		}
	}

	private static void lingkaran(ArrayList<int[]> titik, double cx, double cy, double r, int n) {
		for (int i = 0; i < n; i++) {
			tambah(titik, cx + r * Math.cos(2 * Math.PI * i / n), cy + r * Math.sin(2 * Math.PI * i / n));
		}
	}

	// sumbu 0 = x, 1 = y; daftar dikosongkan setelah y diambil
	private static int[] ambil(ArrayList<int[]> titik, int sumbu) {
		int[] hasil = new int[titik.size()];
		for (int i = 0; i < hasil.length; i++) {
			hasil[i] = titik.get(i)[sumbu];
		}
		if (sumbu == 1) {
			titik.clear();
		}
		return hasil;
	}
}
