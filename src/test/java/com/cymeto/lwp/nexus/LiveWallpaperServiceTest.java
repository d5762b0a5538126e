/*
 * Robolectric tests that run the live wallpaper through WallpaperHost on a 1080x1920 portrait
 * surface. They change its shared preferences and send taps, touches, offsets and surface changes
 * to the host's engine, then check the scene, flower systems, camera and saved screenshots. Time
 * passes only through host.frames, so checks on spawns, fades, camera moves or saving come after
 * enough frames. Several checks follow a commit with no frames, so preferences must reach the
 * service during the commit itself.
 */
package com.cymeto.lwp.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.andengine.entity.Entity;
import org.andengine.util.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	WallpaperHost host;
	LiveWallpaperService service;

	@Before
	public void setUp() {
		// Screenshot tests need mounted storage to write files; one test later removes it to reach
		// the no-storage toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		host = new WallpaperHost(1080, 1920);
		service = host.service;
		// A first 100 ms of frames runs before each test.
		host.frames(100);
	}

	SharedPreferences.Editor prefs() {
		return service.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, 0).edit();
	}

	/**
	 * SistemPartikel hides every slot that is unused or has ended, so this counts live particles.
	 */
	static int visible(SistemPartikel sistem) {
		int n = 0;
		for (Entity e : sistem.partikel) {
			n += e.isVisible() ? 1 : 0;
		}
		return n;
	}

	static void assertColor(Color expected, Color actual) {
		// Masking with 0xFFFFFF drops the alpha byte, so alpha set by opacity preferences doesn't
		// affect colour checks.
		assertEquals(expected.getARGBPackedInt() & 0xFFFFFF, actual.getARGBPackedInt() & 0xFFFFFF);
	}

	void tap(int x, int y) {
		// Coordinates are surface pixels; the service maps them to scene units, as the tap tests
		// below work out.
		host.engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
	}

	void touch(int action, float x, float y) {
		// Down time is 0 and event time the current uptime.
		host.engine.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void startShowsFlowersThatMoveFromFrameToFrame() {
		host.frames(1000);
		// The default background is palette entry 9, black.
		assertColor(Warna.background[9], service.scene.getBackground().getColor());
		SistemPartikel[] shown = { service.partikelBunga1, service.partikelBunga2 };
		for (SistemPartikel sistem : shown) {
			int i = 0;
			// If no particle is visible the index runs off the array and the test fails with an
			// exception.
			while (!sistem.partikel[i].isVisible()) {
				i++;
			}
			float x = sistem.partikel[i].getX(), y = sistem.partikel[i].getY();
			// A style 0 particle moves by its velocity on each tick, so 50 ms of frames changes
			// its position.
			host.frames(50);
			assertTrue(sistem.partikel[i].getX() != x || sistem.partikel[i].getY() != y);
		}
		assertEquals(0, visible(service.partikelBunga3));
		assertEquals(40, service.partikelBunga1.partikel.length);
		// Over 160 children is what four systems of 40 particle entities plus the other scene
		// entities give.
		assertTrue(service.scene.getChildCount() > 160);
	}

	@Test
	public void preferenceCommitMovesFlowerToCameraCentre() {
		// Style 1 grows particles in place at getXYFade, and growing position 1 puts that point at
		// the camera centre.
		prefs().putString("animationStyleBunga1", "1").putString("growingPositionBunga1", "1").commit();
		host.frames(200);
		assertTrue(visible(service.partikelBunga1) > 0);
		for (Entity e : service.partikelBunga1.partikel) {
			if (e.isVisible()) {
				// Camera centre 400 minus half the head width, 25, gives the entity's top-left
				// corner at 375.
				assertEquals(375, e.getX(), 0.01);
				assertEquals(375, e.getY(), 0.01);
			}
		}
		prefs().putInt("shiftXBunga1", 5).commit();
		// These frames let particles spawned before the shift end, so each visible one comes from
		// the shifted emitter: x goes from 375 to 415.
		host.frames(2500);
		for (Entity e : service.partikelBunga1.partikel) {
			if (e.isVisible()) {
				assertEquals(415, e.getX(), 0.01);
			}
		}
	}

	@Test
	public void backgroundPreferencesReachTheScene() {
		// Colour 3 reaches both the scene background and rec; mode 2 shows gradasi flipped
		// vertically with gradient1.jpg.
		prefs().putString("backgroundColor", "3").putString("backgroundColorMode", "2").commit();
		assertColor(Warna.background[3], service.scene.getBackground().getColor());
		assertColor(Warna.background[3], service.rec.getColor());
		assertTrue(service.gradasi.isVisible() && service.gradasi.isFlippedVertical());
		assertEquals(Arrays.asList("gfx/gradient1.jpg"), service.gradasiTexture.getTextureAtlasSources());

		prefs().putString("backgroundColorMode", "0").commit();
		// Mode 0 hides all three background layers.
		assertFalse(service.gradasi.isVisible() || service.rec.isVisible() || service.aurora.isVisible());

		// The custom colour overrides the palette: 0x33, 0x66 and 0x99 over 255 give 0.2, 0.4 and
		// 0.6.
		prefs().putString("backgroundColorMode", "4").putBoolean("enableDynamicColorMode", true)
				.putBoolean("enableCustomBackgroundColor", true).putInt("customBackgroundColor", 0xFF336699).commit();
		assertTrue(service.aurora.isVisible());
		assertFalse(service.gradasi.isVisible() || service.rec.isVisible());
		assertEquals(Arrays.asList("gfx/gradient3.jpg"), service.gradasiTexture.getTextureAtlasSources());
		assertColor(new Color(0.2f, 0.4f, 0.6f), service.scene.getBackground().getColor());
		Color merah = service.gradasiBulatMerah.getColor();
		// The aurora animates, so a second of frames changes gradasiBulatMerah's colour.
		host.frames(1000);
		assertNotEquals(merah.getARGBPackedInt(), service.gradasiBulatMerah.getColor().getARGBPackedInt());

		// leaving mode 4 stops the aurora loops
		prefs().putString("backgroundColorMode", "1").commit();
		merah = service.gradasiBulatMerah.getColor();
		host.frames(1000);
		assertEquals(merah.getARGBPackedInt(), service.gradasiBulatMerah.getColor().getARGBPackedInt());
		assertTrue(service.gradasi.isVisible() && !service.aurora.isVisible());
	}

	@Test
	public void patternPreferencesReachTheScene() throws Exception {
		// Palette entry 8 is the pattern colour before any pattern preference is set.
		assertColor(Warna.pattern[8], service.pattern.getColor());
		prefs().putString("backgroundPattern", "5").putString("patternColor", "3").putInt("patternOpacity", 30)
				.putString("patternZoom", "2").putString("glitterStyle", "2").commit();
		assertEquals(Arrays.asList("gfx/pattern5.png"), service.patternTexture.getTextureAtlasSources());
		assertEquals(5, Koordinat.currentPattern);
		assertColor(Warna.pattern[3], service.pattern.getColor());
		// Opacity 30 becomes alpha 0.3, zoom 2 a scale of 1.25, and glitter style 2 the texture
		// blink3.png.
		assertEquals(0.3f, service.pattern.getAlpha(), 1e-6);
		assertEquals(1.25f, service.pattern.getScaleX(), 1e-6);
		assertEquals(Arrays.asList("gfx/blink3.png"), service.blinkTexture.getTextureAtlasSources());

		// Colour -1 makes the pattern colour change over time, so it differs after a second of
		// frames.
		prefs().putString("patternColor", "-1").commit();
		Color awal = service.pattern.getColor();
		host.frames(1000);
		assertNotEquals(awal.getARGBPackedInt(), service.pattern.getColor().getARGBPackedInt());

		// The custom colour wins over the changing colour set just before and still holds after a
		// second of frames.
		prefs().putBoolean("enableCustomPatternColor", true).putInt("customPatternColor", 0xFF102030).commit();
		host.frames(1000);
		assertColor(service.getColorFromInt(0xFF102030), service.pattern.getColor());

		File folder = new File(Environment.getExternalStorageDirectory(), "NexusLiveWallpaper");
		folder.mkdirs();
		// The file is customPattern.png in the NexusLiveWallpaper folder; the customPattern
		// string's value doesn't appear in the loaded path.
		File custom = new File(folder, "customPattern.png");
		try (FileOutputStream out = new FileOutputStream(custom)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		prefs().putBoolean("enableCustomPattern", true).putString("customPattern", "mine").commit();
		assertEquals(Arrays.asList(custom.getPath()), service.patternTexture.getTextureAtlasSources());
		prefs().putBoolean("enableCustomPattern", false).commit();
		// Turning the custom pattern off reloads the chosen built-in pattern.
		assertEquals(Arrays.asList("gfx/pattern5.png"), service.patternTexture.getTextureAtlasSources());
	}

	@Test
	public void flowerPreferencesReachTheFlowerSystems() {
		prefs().putBoolean("showBunga2", false).putString("colorBunga1", "4").putString("headBunga1", "2")
				.putInt("alphaBunga1", 40).putString("sizeBunga1", "3").putString("rotationModeBunga1", "1")
				.putString("rotationSpeedBunga1", "2").putInt("lengthTailBunga1", 25).putInt("alphaGlowBunga1", 80)
				.putString("sizeGlowBunga1", "2").putString("durationBunga1", "3").putString("growingSpeedBunga1", "4")
				.putString("directionBunga1", "0").putString("speedBunga1", "1").putString("amountBunga1", "2")
				.putBoolean("enableCustomColorBunga4", true).putInt("customColorBunga4", 0xFF00FF00).commit();
		SistemPartikel bunga1 = service.partikelBunga1;
		assertEquals(0, visible(service.partikelBunga2));
		// Head 2 loads bunga3.png; amount 2 gives a 1125 ms spawn interval, growing speed 4 a 1 ms
		// growth, and duration 3 a 10000 ms stay.
		assertEquals(Arrays.asList("gfx/bunga3.png"), service.bunga1Texture.getTextureAtlasSources());
		assertEquals(1125, bunga1.intervalSpawn);
		assertEquals(1, bunga1.growingSpeed);
		assertEquals(10000, bunga1.duration);
		host.frames(1500);
		// direction 0 from the top edge at speed 1: y 345..385 units per second
		int i = 0;
		while (!(bunga1.partikel[i].isVisible() && bunga1.vy[i] >= 345 && bunga1.vy[i] <= 385 && bunga1.vx[i] == 0)) {
			i++;
		}
		float y = bunga1.partikel[i].getY();
		float rotasi = bunga1.kepala[i].getRotation();
		host.frames(1000);
		// Over 1000 ms, a velocity of 345 to 385 units per second moves y 365 ± 20, within the 25
		// allowed.
		assertEquals(365, bunga1.partikel[i].getY() - y, 25);
		// Rotation mode 1 gives a positive turn on each tick, so the rotation grows.
		assertTrue(bunga1.kepala[i].getRotation() > rotasi);
		assertColor(Warna.pattern[4], bunga1.kepala[i].getColor());
		assertEquals(0.4f, bunga1.kepala[i].getAlpha(), 1e-6);
		assertEquals(0.8f, bunga1.glow[i].getAlpha(), 1e-6);
		// The tail's x scale is lengthTail over the tail sprite's width, here 0.5.
		assertEquals(300f / 600, bunga1.ekor[i].getScaleX(), 1e-6);
		// With 1 ms growth the head is at full size, so its scale falls in size 3's range of 1.15
		// to 1.35.
		assertTrue(bunga1.kepala[i].getScaleX() >= 1.15f && bunga1.kepala[i].getScaleX() <= 1.35f);
		// Glow scale is head scale times scaleGlow, here 2.5 for glow size 2.
		assertEquals(2.5f * bunga1.kepala[i].getScaleX(), bunga1.glow[i].getScaleX(), 1e-5);

		// Hiding flower 1 keeps the tap from hitting one of its heads, so the touch flower spawns
		// in its custom green.
		prefs().putBoolean("showBunga1", false).commit();
		tap(540, 960);
		SistemPartikel bunga4 = service.partikelBunga4;
		for (int k = 0; k < 40; k++) {
			if (bunga4.partikel[k].isVisible()) {
				assertColor(new Color(0, 1, 0), bunga4.kepala[k].getColor());
			}
		}
		assertTrue(visible(bunga4) > 0);
	}

	@Test
	public void everyThemeAppliesToTheRunningWallpaper() {
		for (int t = 0; t < NilaiSetting.theme.length; t++) {
			Pengaturan.applyTheme(t, service, false);
			host.frames(100);
			// A toast after any theme fails the test.
			assertNull("theme " + t, ShadowToast.getLatestToast());
		}
		assertEquals(40, NilaiSetting.theme.length);
	}

	/**
	 * Taps the shown button and checks that the tap hides it.
	 */
	void tapScreenshotButton() {
		ScreenshotButton tombol = service.screenshotButton;
		assertTrue(tombol.show && tombol.isVisible());
		// the button's centre, from scene units back to surface pixels
		tap((int) ((tombol.getX() + 30 - service.zoomCamera.getXMin()) / service.scaleX),
				(int) ((tombol.getY() + 30) / service.scaleY));
		assertFalse(tombol.show || tombol.isVisible());
	}

	@Test
	public void screenshotTapSavesAndOpensTheImage() throws Exception {
		// a second service in the same process, as when the wallpaper is set again
		host = new WallpaperHost(1080, 1920);
		service = host.service;
		// Setting screenshot to true shows the button.
		prefs().putBoolean("screenshot", true).commit();
		tapScreenshotButton();
		assertEquals("Taking screenshot...", ShadowToast.getTextOfLatestToast());
		// The save finishes within 2100 ms of frames.
		host.frames(2100);
		File[] files = new File(Environment.getExternalStorageDirectory(), "NextNexusLiveWallpaper").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("NNLWP-Screenshot-\\d+\\.jpg"));
		// the QR code's white margin, 20 px in from the bottom-right corner of the black grab
		assertEquals(0xFFFFFFFF, BitmapFactory.decodeFile(files[0].getPath()).getPixel(1055, 1895));
		// With default preferences the saved image is opened in a VIEW activity by its file URI.
		Intent intent = shadowOf(service.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file://" + files[0].getAbsolutePath(), intent.getDataString());
		// After the shot the screenshot preference is set back to false.
		assertFalse(service.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, 0).getBoolean("screenshot", true));
	}

	@Test
	public void screenshotToastsWhenNotOpenedAndWithoutStorage() {
		// Without the QR code the corner pixel stays black, and without openImage the service only
		// toasts the folder name.
		prefs().putBoolean("screenshot", true).putBoolean("openImage", false).putBoolean("includeQRCode", false).commit();
		tapScreenshotButton();
		host.frames(2100);
		assertEquals(0xFF000000, BitmapFactory.decodeFile(service.lastScreenshotFile).getPixel(1055, 1895));
		assertEquals("Screenshot has been saved to NextNexusLiveWallpaper folder", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(service.getApplication()).getNextStartedActivity());

		// With storage removed, showing and tapping the button again ends in the no-storage toast
		// instead of a save.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		prefs().putBoolean("screenshot", true).commit();
		tapScreenshotButton();
		assertEquals("No storage detected.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapEndsALiveFlowerElseSpawnsTheTouchFlower() {
		// a portrait tap at (540, 960) is scene (400, 400)
		prefs().putBoolean("showBunga1", false).putBoolean("showBunga2", false).commit();
		// With flowers 1 and 2 hidden nothing is hit, so flower 4 spawns at the tap: 540 ×
		// 480/1080 + 160 = 400 and 960 × 800/1920 = 400.
		tap(540, 960);
		SistemPartikel bunga4 = service.partikelBunga4;
		int i = 0;
		while (!bunga4.partikel[i].isVisible()) {
			i++;
		}
		assertEquals(375, bunga4.partikel[i].getX(), 0.01);
		assertEquals(375, bunga4.partikel[i].getY(), 0.01);

		prefs().putBoolean("showBunga1", true).putString("animationStyleBunga1", "1")
				.putString("growingPositionBunga1", "1").putString("durationBunga1", "4").commit();
		// 500 ms of frames lets flower 1 particles grow at the centre, under the next tap.
		host.frames(500);
		int sebelum = visible(bunga4);
		SistemPartikel bunga1 = service.partikelBunga1;
		tap(540, 960);
		// The tap hit a flower 1 head, so flower 4 spawns nothing.
		assertEquals(sebelum, visible(bunga4));
		for (int k = 0; k < 40; k++) {
			if (bunga1.hidup[k]) {
				// Each hit particle starts fading now, so mulaiPudar equals its current age.
				assertEquals(bunga1.umur[k], bunga1.mulaiPudar[k]);
			}
		}
	}

	@Test
	public void glitterFollowsTheFingerWhileDown() {
		prefs().putBoolean("showGlitter", true).commit();
		// With glitter on, a down event starts blink spawning at the finger, scene 400,400.
		touch(MotionEvent.ACTION_DOWN, 540, 960);
		assertTrue(service.psBlink.isParticlesSpawnEnabled());
		assertEquals(400, service.peBlink.getCenterX(), 0.01);
		assertEquals(400, service.peBlink.getCenterY(), 0.01);
		host.frames(300);
		assertFalse(service.psBlink.getParticles().isEmpty());
		touch(MotionEvent.ACTION_MOVE, 0, 0);
		// Pixel 0,0 maps to the camera's left edge, x 160.
		assertEquals(160, service.peBlink.getCenterX(), 0.01);
		assertEquals(0, service.peBlink.getCenterY(), 0.01);
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertFalse(service.psBlink.isParticlesSpawnEnabled());
		// After the up event, spawning stops and 1500 ms is enough for the existing blink
		// particles to end.
		host.frames(1500);
		assertTrue(service.psBlink.getParticles().isEmpty());

		prefs().putBoolean("showGlitter", false).commit();
		touch(MotionEvent.ACTION_DOWN, 540, 960);
		assertFalse(service.psBlink.isParticlesSpawnEnabled());
	}

	@Test
	public void pageOffsetsPanThePortraitCamera() {
		// The centre moves from 240 to 560 as the offset goes from 0 to 1, so the 480-wide window
		// spans 0 to 800; -0.2 gives the same centre as 0.
		float[][] offsetDanPusat = { { 0f, 240 }, { 0.5f, 400 }, { 1f, 560 }, { -0.2f, 240 } };
		for (float[] op : offsetDanPusat) {
			host.engine.onOffsetsChanged(op[0], 0, 0.5f, 0, 0, 0);
			// 3000 ms lets the smooth camera reach its target.
			host.frames(3000);
			assertEquals(op[1], service.zoomCamera.getCenterX(), 0.01);
		}
		// In preview the camera stays centred at 400 whatever the offset.
		host.setPreview(true);
		host.engine.onOffsetsChanged(1f, 0, 0.5f, 0, 0, 0);
		host.frames(3000);
		assertEquals(400, service.zoomCamera.getCenterX(), 0.01);

		// In landscape the camera doesn't pan either.
		host.engine.onSurfaceChanged(null, 0, 1920, 1080);
		host.setPreview(false);
		host.engine.onOffsetsChanged(0f, 0, 0.5f, 0, 0, 0);
		host.frames(3000);
		assertEquals(400, service.zoomCamera.getCenterX(), 0.01);
	}

	@Test
	public void orientationSetsTheCameraWindowAndScale() {
		// Portrait shows x 160 to 640; scaleX and scaleY are scene units per surface pixel,
		// 480/1080 and 800/1920.
		assertEquals(160, service.zoomCamera.getXMin(), 0);
		assertEquals(640, service.zoomCamera.getXMax(), 0);
		assertEquals(480f / 1080, service.scaleX, 1e-6);
		assertEquals(800f / 1920, service.scaleY, 1e-6);
		assertFalse(service.isLandscape);

		// Landscape swaps the axes: the window becomes y 160 to 640 and the scales swap too.
		host.engine.onSurfaceChanged(null, 0, 1920, 1080);
		assertEquals(160, service.zoomCamera.getYMin(), 0);
		assertEquals(640, service.zoomCamera.getYMax(), 0);
		assertEquals(800f / 1920, service.scaleX, 1e-6);
		assertEquals(480f / 1080, service.scaleY, 1e-6);
		assertTrue(service.isLandscape);
		// a landscape tap adds the camera's y offset of 160
		prefs().putBoolean("showBunga1", false).putBoolean("showBunga2", false).commit();
		// Tap 960,540 maps to x 960 × 800/1920 = 400 and y 540 × 480/1080 + 160 = 400, so heads
		// again sit at 375.
		tap(960, 540);
		SistemPartikel bunga4 = service.partikelBunga4;
		assertTrue(visible(bunga4) > 0);
		for (int k = 0; k < 40; k++) {
			if (bunga4.partikel[k].isVisible()) {
				assertEquals(375, bunga4.partikel[k].getX(), 1);
				assertEquals(375, bunga4.partikel[k].getY(), 1);
			}
		}
	}
}
