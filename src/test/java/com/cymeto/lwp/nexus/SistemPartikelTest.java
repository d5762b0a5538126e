/*
 * Robolectric tests for SistemPartikel, SistemPartikelTouch and the emitter shapes. Each test
 * builds a system over a 50 by 50 texture and moves the main looper's clock with maju. It then
 * calls tick and reads live flags, position, scale, alpha, rotation and colour from the public
 * hidup, partikel, kepala and glow arrays. Positions are checked against the 480 by 800 camera
 * centred on 400, 400.
 */
package com.cymeto.lwp.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SistemPartikelTest {

	/**
	 * The window runs from x 160 to 640 and from y 0 to 800, so its centre is 400, 400.
	 */
	SmoothCamera kamera = new SmoothCamera(160, 0, 480, 800, 120, 120, 5);

	@Before
	public void setUp() {
		// Trail and glow regions are statics on the service, set again before each test.
		LiveWallpaperService.ekorRegion = new TextureRegion(600, 30);
		LiveWallpaperService.glowRegion = new TextureRegion(100, 100);
	}

	SistemPartikel sistem(EmiterPartikel e, int interval, int jumlah) {
		// With 1 and 3 here, a first tick spawns between one and three particles.
		SistemPartikel s = new SistemPartikel(e, interval, 1, 3, jumlah, new TextureRegion(50, 50), null, null);
		s.setKecepatan(0, 0, 100, 100, 0, 0, 100, 100, 0, 0, 100, 100, 0, 0, 100, 100);
		return s;
	}

	static void maju(long millis) {
		// Moves the looper clock, and with it SystemClock uptime, without waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int hidup(SistemPartikel s) {
		int n = 0;
		for (boolean h : s.hidup) {
			n += h ? 1 : 0;
		}
		return n;
	}

	@Test
	public void emitterShapesFollowTheCameraAndShift() {
		EmiterPartikel tengah = new EmiterPartikelCenterPoint(0, 0, 0, 0, kamera);
		tengah.setShift(16, -8);
		// The centre 400, 400 plus the shift 16, -8, less the 25 passed in, gives 391, 367.
		float[] xy = tengah.getXYFade(25);
		assertEquals(391, xy[0], 0);
		assertEquals(367, xy[1], 0);

		EmiterPartikel horizontal = new EmiterPartikelLineHorizontal(0, 0, 0, 0, kamera);
		EmiterPartikel vertikal = new EmiterPartikelLineVertical(0, 0, 0, 0, kamera);
		float minX = 1000, maxX = -1000, minY = 1000, maxY = -1000;
		for (int i = 0; i < 500; i++) {
			float[] h = horizontal.getXYFade(25);
			float[] v = vertikal.getXYFade(25);
			// The horizontal line keeps y at 400 - 25 and spreads x across the camera less 25,
			// about 135 to 615. The vertical line does the same for y, about -25 to 775.
			assertEquals(375, h[1], 0);
			assertEquals(375, v[0], 0);
			minX = Math.min(minX, h[0]);
			maxX = Math.max(maxX, h[0]);
			minY = Math.min(minY, v[1]);
			maxY = Math.max(maxY, v[1]);
		}
		assertTrue(minX >= 135 && minX < 160 && maxX > 590 && maxX < 615);
		assertTrue(minY >= -25 && minY < 20 && maxY > 730 && maxY < 775);

		int[][][] bentuk = { { Koordinat.heart_x, Koordinat.heart_y }, { Koordinat.biohazard_x, Koordinat.biohazard_y },
				{ Koordinat.x_x, Koordinat.x_y }, { Koordinat.star_x, Koordinat.star_y },
				{ Koordinat.swirl_x, Koordinat.swirl_y }, { Koordinat.snow_x, Koordinat.snow_y },
				{ Koordinat.pohon_x, Koordinat.pohon_y } };
		for (int[][] b : bentuk) {
			assertEquals(b[0].length, b[1].length);
			EmiterPartikel e = new EmiterPartikelKoordinatKamera(0, 0, 0, 0, b[0], b[1], 1, 9, 3, kamera);
			for (int i = 0; i < b[0].length; i++) {
				float[] p = e.getXYFade(0);
				// Every point of each coordinate shape stays within 150 of the camera centre.
				assertTrue(Math.abs(p[0] - 400) <= 150 && Math.abs(p[1] - 400) <= 150);
			}
		}
		for (int p = 0; p < 15; p++) {
			Koordinat.currentPattern = p;
			float[] titik = new EmiterPartikelPattern(0, 0, 0, 0).getXYFade(0);
			// Each of the 15 patterns gives a point 300 from 400, 400, within one unit.
			assertEquals(300, Math.hypot(titik[0] - 400, titik[1] - 400), 1);
		}
	}

	@Test
	public void spawnsABatchEachIntervalIntoFreeSlots() {
		SistemPartikel s = sistem(new EmiterPartikel(0, 800, -125, -125), 1000, 40);
		// With a 1000 ms interval, 500 ms brings no new batch, and 1000 ms brings one batch of up
		// to three.
		s.tick();
		int pertama = hidup(s);
		assertTrue(pertama >= 1 && pertama <= 3);
		maju(500);
		s.tick();
		assertEquals(pertama, hidup(s));
		maju(500);
		s.tick();
		assertTrue(hidup(s) > pertama && hidup(s) <= pertama + 3);

		// Two slots with a 10 ms interval: twenty ticks never raise the count past two.
		SistemPartikel penuh = sistem(new EmiterPartikel(0, 800, -125, -125), 10, 2);
		for (int i = 0; i < 20; i++) {
			maju(20);
			penuh.tick();
		}
		assertEquals(2, hidup(penuh));

		// Disabling frees every live slot at once, and later ticks spawn nothing.
		s.setEnable(false);
		assertEquals(0, hidup(s));
		maju(2000);
		s.tick();
		assertEquals(0, hidup(s));
	}

	@Test
	public void styleZeroMovesFromTheEdgeUntilItLeaves() {
		SistemPartikel s = sistem(new EmiterPartikel(0, 800, -125, -125), 100000, 40);
		s.tick();
		int i = 0;
		float y = s.partikel[i].getY();
		// Style 0 starts at y -125 and moves 100 units a second, so y is -25 after one second.
		// Twenty seconds later the particle is hidden and its slot freed.
		assertEquals(-125, y, 0);
		maju(1000);
		s.tick();
		assertEquals(-25, s.partikel[i].getY(), 0.01);
		maju(20000);
		s.tick();
		assertFalse(s.hidup[i] || s.partikel[i].isVisible());
	}

	@Test
	public void growsThenStaysForTheDurationThenFades() {
		SistemPartikel s = sistem(new EmiterPartikelCenterPoint(0, 0, 0, 0, kamera), 100000, 40);
		// Scale is 0 at spawn, 0.5 after 50 ms and full by 1100 ms. Alpha holds at 1, is 0.5 after
		// another 500 ms, and the particle is hidden 500 ms after that.
		s.setAnimationStyle(1);
		s.setGrowingSpeed(100);
		s.setDuration(1000);
		s.setScale(1, 1);
		s.tick();
		assertEquals(0, s.kepala[0].getScaleX(), 0);
		maju(50);
		s.tick();
		assertEquals(0.5f, s.kepala[0].getScaleX(), 1e-6);
		assertEquals(375, s.partikel[0].getX(), 0);
		maju(1050);
		s.tick();
		assertEquals(1f, s.kepala[0].getScaleX(), 1e-6);
		assertEquals(1f, s.kepala[0].getAlpha(), 1e-6);
		maju(500);
		s.tick();
		assertEquals(0.5f, s.kepala[0].getAlpha(), 1e-6);
		maju(500);
		s.tick();
		assertFalse(s.partikel[0].isVisible());

		// endCurrentSpawn lets the next tick spawn again; style 2 then moves y down from 375 to
		// 475 in one second.
		s.setAnimationStyle(2);
		s.endCurrentSpawn();
		s.tick();
		maju(1000);
		s.tick();
		assertEquals(475, s.partikel[0].getY(), 0.01);
	}

	@Test
	public void rotationModesTurnTheHead() {
		// Expected sign for modes 0, 1 and 2. Mode 3 may turn either way, and every mode but 0
		// reaches 120 to 150 after one second with arguments 4 and 5.
		int[] arah = { 0, 1, -1 };
		for (int mode = 0; mode <= 3; mode++) {
			SistemPartikel s = sistem(new EmiterPartikelCenterPoint(0, 0, 0, 0, kamera), 100000, 40);
			s.setAnimationStyle(1);
			s.setRotation(mode, 4, 5);
			s.tick();
			maju(1000);
			s.tick();
			float putaran = s.kepala[0].getRotation();
			if (mode < 3) {
				assertEquals(arah[mode], Math.signum(putaran), 0);
			}
			assertTrue(mode == 0 ? putaran == 0 : Math.abs(putaran) >= 120 && Math.abs(putaran) <= 150);
		}
	}

	@Test
	public void colourIsRandomFromThePaletteOrFixed() {
		// A 1 ms interval fills many slots in 30 ticks, so the palette must give more than one
		// colour.
		SistemPartikel s = sistem(new EmiterPartikelCenterPoint(0, 0, 0, 0, kamera), 1, 40);
		Set<Integer> warna = new HashSet<Integer>();
		for (int i = 0; i < 30; i++) {
			maju(2);
			s.tick();
		}
		for (int i = 0; i < 40; i++) {
			if (s.hidup[i]) {
				warna.add(s.kepala[i].getColor().getARGBPackedInt());
			}
		}
		assertTrue(warna.size() > 1);
		// endCurrentSpawn and a tick respawn slot 0 with the fixed palette entry, then with the
		// custom colour; only the RGB bits are compared.
		s.setColor(6);
		s.endCurrentSpawn();
		s.tick();
		assertEquals(Warna.pattern[6].getARGBPackedInt(), s.kepala[0].getColor().getARGBPackedInt());
		s.setCustomColor(new Color(0, 1, 0));
		s.endCurrentSpawn();
		s.tick();
		assertEquals(0x00FF00, s.glow[0].getColor().getARGBPackedInt() & 0xFFFFFF);
	}

	@Test
	public void touchEndsALiveHeadUnderThePointOnly() {
		SistemPartikel s = sistem(new EmiterPartikelCenterPoint(0, 0, 0, 0, kamera), 100000, 40);
		s.setAnimationStyle(1);
		s.setScale(1, 1);
		s.tick();
		maju(200);
		s.tick();
		// At 200 ms, a touch at 430, 400 misses the head and one at 420, 410 hits it. The ended
		// head can't be hit again, and it is at half alpha 500 ms later.
		assertFalse(s.touch(430, 400));
		assertTrue(s.touch(420, 410));
		assertFalse(s.touch(400, 400));
		maju(500);
		s.tick();
		assertEquals(0.5f, s.kepala[0].getAlpha(), 1e-6);
	}

	@Test
	public void touchFlowerSpawnsOnlyAtTheTap() {
		// Ticks spawn nothing here; spawn(300, 500) puts the first particle at 275, 475.
		SistemPartikelTouch s = new SistemPartikelTouch(new EmiterPartikelTouch(0, 0, 0, 0), 10, 1, 3, 40,
				new TextureRegion(50, 50), null, null);
		s.setAnimationStyle(2);
		s.tick();
		maju(1000);
		s.tick();
		assertEquals(0, hidup(s));
		s.spawn(300, 500);
		assertTrue(hidup(s) >= 1);
		assertEquals(275, s.partikel[0].getX(), 0);
		assertEquals(475, s.partikel[0].getY(), 0);
		s.setEnable(false);
		s.spawn(300, 500);
		assertEquals(0, hidup(s));
	}
}
