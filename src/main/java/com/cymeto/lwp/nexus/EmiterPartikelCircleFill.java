/*
 * Spawns particles around the camera centre at one of jumlahTitik evenly spaced angles, with a
 * radius drawn from one of two tables.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelCircleFill extends EmiterPartikel{

	private ZoomCamera zCamera;
	private int pilih;
	private float pembagi;
	private int jumlahTitik;
	
	// kecil: 1-10
	private final int radiusKecil[] = new int[]{0,40,40,40,40,40,40,40,40,40,40}; 
	// besar: 11-30
	private final int radiusBesar[] = new int[]{0,40,40,40,40,40,40,40,40,40,40,80,80,80,80,80,80,80,80,80,80,80,80,80,80,80,80,80,80,80,80};
	/**
	 * pilihRadius indexes this pair, so only 0 or 1 is valid. Entry 0 of each table is radius 0,
	 * which puts a particle at the centre.
	 */
	private final int radius[][] = new int[][]{radiusKecil, radiusBesar};

	public EmiterPartikelCircleFill(float pX1, float pX2, float pY1,
			float pY2, int pilihRadius, int jumlahTitik, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		pilih = pilihRadius;
		this.jumlahTitik = jumlahTitik;
		// jumlahTitik 5 gives pembagi 2.5, so the points spread evenly over one turn.
		pembagi = jumlahTitik / 2f;
		zCamera = pCamera;
	}
	
	
	@Override
	public float[] getXYFade(final float width) {
		
		// sudut dipilih dari sejumlah titik yang tersebar rata di lingkaran
		double sudut = ( (int) (Math.random() * jumlahTitik) / pembagi) * Math.PI;
		
		// Table 0 gives radius 0 in 1 of 11 draws and 40 otherwise; table 1 gives 0 once, 40 ten
		// times and 80 twenty times out of 31.
		int radiusAkhir = radius[pilih][ (int) (Math.random() * radius[pilih].length)] ;
		
		return new float[] {
				zCamera.getCenterX() +  radiusAkhir * (float)Math.cos(sudut) - width + geserX,
				zCamera.getCenterY() +  radiusAkhir * (float)Math.sin(sudut) - width + geserY
		};
	}
	
}
