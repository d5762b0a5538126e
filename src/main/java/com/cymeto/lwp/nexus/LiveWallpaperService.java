/*
 * Runs an animated live wallpaper on the AndEngine wallpaper extension: a layered scene of
 * background colour, gradient sprite, tinted pattern, three additive colour blobs, four particle
 * systems and a touch-driven glitter burst. Shared preferences drive everything:
 * onSharedPreferenceChanged re-reads every key and, once assetsCreated is set, compares each new
 * value with a remembered field and rebuilds only the textures, emitters or modifiers whose
 * setting changed. The lifecycle order matters: onCreateEngineOptions builds the camera,
 * onCreateResources loads textures and particle systems and then replays the preferences,
 * onCreateScene starts a throttled tick, and onPopulateScene attaches entities in draw order. The
 * inner GL engine maps taps and touches from screen pixels into camera space, pans the camera with
 * home-screen offsets and starts screenshots, whose outcome a delayed runnable reads from flags
 * that captureLayar sets.
 */
package com.cymeto.lwp.nexus;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.entity.util.ScreenGrabber;
import org.andengine.extension.opengl.GLWallpaperService;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.ConfigChooser;
import org.andengine.opengl.view.EngineRenderer;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

/**
 * Besides the AndEngine service base, the class listens to its own preference file (registered in
 * initializePreferences) and implements IOffsetsChanged, whose callback is left empty because
 * scrolling is handled by the inner engine's onOffsetsChanged.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {

	/**
	 * Initial camera size handed to onCreateEngineOptions; after that, loadOrientation and
	 * onSurfaceChanged reframe the same camera to a 480 by 800 or 800 by 480 window inside an 800
	 * by 800 world.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;
	/**
	 * Set to true only at the end of onCreateResources, after assets exist and preferences have
	 * been applied.
	 */
	public static boolean started=false;

	/**
	 * The same name is used when registering the listener and when captureLayar clears the
	 * screenshot flag, so both touch one preference file.
	 */
	public static final String SHARED_PREFS_NAME = "livewallpaperservicesettings";

	private SharedPreferences mSharedPreferences;

	/**
	 * Screen size in pixels, written by loadOrientation and again by onSurfaceChanged; the scaleX
	 * and scaleY factors are derived from these.
	 */
	public static int width;
	public static int height;
	// screen capture
	final ScreenGrabber screenCapture = new ScreenGrabber();

	/**
	 * Converts a packed ARGB int into an AndEngine Color by taking the red, green and blue bytes
	 * and dividing each by 255; the alpha byte is dropped. Example: 0xFF3366CC gives r=51, g=102,
	 * b=204, so the colour is (0.2, 0.4, 0.8).
	 */
	public Color getColorFromInt(int color) {
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		return new Color((float) r / 255, (float) g / 255, (float) b / 255);
	}

	// other object, config, and preferences
	boolean includeQRCode;
	boolean openImage;
	/**
	 * Index into Warna.background and into arrAlphaRec; the latter has 11 entries, so indexes 0 to
	 * 10 are the ones that path can read. It is read straight from preferences on every call, with
	 * "9" as default.
	 */
	int backgroundColor;
	/**
	 * Starts at 0, the same as the default "glitterStyle" preference, so the first applied pass
	 * does not reload the glitter texture that onCreateResources already filled with blink1.png,
	 * the entry at index 0.
	 */
	int glitterStyle;
	int glitterSize;
	int patternOpacity;
	int backgroundPattern;
	int patternColor;
	/**
	 * Compared against the new preference value together with backgroundColorMode; a change in
	 * either re-runs the whole background-mode block.
	 */
	boolean enableDynamicColorMode;
	boolean enableCustomPattern;
	boolean enableCustomColorBunga1;
	boolean enableCustomColorBunga2;
	boolean enableCustomColorBunga3;
	boolean enableCustomColorBunga4;
	/**
	 * Starts null, so the first pass with custom patterns enabled always counts as a change and
	 * loads the file.
	 */
	String customPattern;

	/**
	 * Read by the inner engine's onTouchEvent; when false, touches never start the glitter
	 * particle system.
	 */
	boolean showGlitter;
	boolean showBunga1;
	boolean showBunga2;
	boolean showBunga3;
	boolean showBunga4;

	/**
	 * Index for the last dimension of arrAmount, which has three entries per row, so values 0 to 2
	 * are the usable range.
	 */
	int amountBunga1;
	int amountBunga2;
	int amountBunga3;
	int amountBunga4;

	/**
	 * Start at 0; a preference that differs makes the change-detection block push the new style
	 * into the matching particle system.
	 */
	int animationStyleBunga1;
	int animationStyleBunga2;
	int animationStyleBunga3;
	int animationStyleBunga4;

	/**
	 * Start at 0 while the preference defaults are "2" and "4", so with default settings the first
	 * applied pass sets the growing speed of every system.
	 */
	int growingSpeedBunga1;
	int growingSpeedBunga2;
	int growingSpeedBunga3;
	int growingSpeedBunga4;

	/**
	 * Palette indexes used when custom colour is off; the else branch of onSharedPreferenceChanged
	 * stores them before assets exist so the SistemPartikel constructors in onCreateResources can
	 * apply them directly.
	 */
	int colorBunga1;
	int colorBunga2;
	int colorBunga3;
	int colorBunga4;

	/**
	 * Start at 0, matching both the default preference and arrHead[0], which is the image
	 * onCreateResources loads, so no reload happens until the user picks another head.
	 */
	int headBunga1;
	int headBunga2;
	int headBunga3;
	int headBunga4;

	/**
	 * Index into the second dimension of arrAmount and the speed arrays, which hold five levels,
	 * so 0 to 4 are usable.
	 */
	int speedBunga1;
	int speedBunga2;
	int speedBunga3;
	int speedBunga4;

	/**
	 * Index into arrSizeMin and arrSizeMax, which hold four entries.
	 */
	int sizeBunga1;
	int sizeBunga2;
	int sizeBunga3;
	int sizeBunga4;

	/**
	 * Start at 0, the same as the preference default, so the glow scale is only pushed once the
	 * user picks a different level.
	 */
	int sizeGlowBunga1;
	int sizeGlowBunga2;
	int sizeGlowBunga3;
	int sizeGlowBunga4;

	/**
	 * Passed as the mode argument of setRotation, with the speed pair taken from
	 * arrRotationSpeedMin and arrRotationSpeedMax by rotationSpeedBungaN.
	 */
	int rotationModeBunga1;
	int rotationModeBunga2;
	int rotationModeBunga3;
	int rotationModeBunga4;

	int rotationSpeedBunga1;
	int rotationSpeedBunga2;
	int rotationSpeedBunga3;
	int rotationSpeedBunga4;

	/**
	 * Set by loadOrientation and onSurfaceChanged; tap and touch handlers add 160 to y when it is
	 * true, and onOffsetsChanged pans only when it is false.
	 */
	boolean isLandscape = false;

	/**
	 * Frames the camera from the display metrics: portrait shows the 480-wide slice x 160 to 640
	 * of the 800 by 800 world at full height, landscape shows the 480-tall slice y 160 to 640 at
	 * full width and recentres on (400, 400).
	 */
	public void loadOrientation() {
		// Ukuran layar
		height = getResources().getDisplayMetrics().heightPixels;
		width = getResources().getDisplayMetrics().widthPixels;
		if (height > width) {
			// Portrait
			zoomCamera.set(160, 0, 640, 800);
			isLandscape = false;
		} else {
			// Landscape
			zoomCamera.set(0, 160, 800, 640);
			zoomCamera.setCenterDirect(400, 400);
			isLandscape = true;
		}

		// Screen-to-camera factors used to map touch pixels. Example: a portrait 1080 by 1920
		// screen gives scaleX = 480 / 1080 ≈ 0.444 and scaleY = 800 / 1920 ≈ 0.417; the division
		// is in float because getWidth returns a float.
		scaleX = zoomCamera.getWidth() / width;
		scaleY = zoomCamera.getHeight() / height;
	}

	/**
	 * Called with a null key from initializePreferences and onCreateResources and by the framework
	 * on each change; pKey is ignored and every setting is re-read. Before assets exist it only
	 * stores values; afterwards it applies the differences to live scene objects.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String pKey) {

		// Values held in locals suffixed Baru are compared with the remembered fields further
		// down; the fields are updated only inside the branch that applies the change, which keeps
		// the next comparison correct.
		int customBGColor = prefs.getInt("customBackgroundColor", 0);
		boolean enableCustomBackgroundColor = prefs.getBoolean("enableCustomBackgroundColor", false);
		int customPatternColor = prefs.getInt("customPatternColor", 0);
		boolean enableCustomPatternColorBaru = prefs.getBoolean("enableCustomPatternColor", false);
		boolean enableCustomColorBunga1Baru = prefs.getBoolean("enableCustomColorBunga1", false);
		boolean enableCustomColorBunga2Baru = prefs.getBoolean("enableCustomColorBunga2", false);
		boolean enableCustomColorBunga3Baru = prefs.getBoolean("enableCustomColorBunga3", false);
		boolean enableCustomColorBunga4Baru = prefs.getBoolean("enableCustomColorBunga4", false);
		int customColorBunga1Baru = prefs.getInt("customColorBunga1", -1);
		int customColorBunga2Baru = prefs.getInt("customColorBunga2", -1);
		int customColorBunga3Baru = prefs.getInt("customColorBunga3", -1);
		int customColorBunga4Baru = prefs.getInt("customColorBunga4", -1);
		boolean screenshot = prefs.getBoolean("screenshot", false);
		includeQRCode = prefs.getBoolean("includeQRCode", true);
		openImage = prefs.getBoolean("openImage", true);
		// List-style settings are stored as strings, so Integer.valueOf parses them; a stored
		// string that is not a number throws NumberFormatException out of this listener.
		backgroundColor = Integer.valueOf(prefs.getString("backgroundColor", "9"));
		int glitterStyleBaru = Integer.valueOf(prefs.getString("glitterStyle", "0"));
		int glitterSizeBaru = Integer.valueOf(prefs.getString("glitterSize", "1"));
		int backgroundColorModeBaru = Integer.valueOf(prefs.getString("backgroundColorMode", "0"));
		int backgroundPatternBaru = Integer.valueOf(prefs.getString("backgroundPattern", "1"));
		int patternColorBaru = Integer.valueOf(prefs.getString("patternColor", "8"));
		patternOpacity = prefs.getInt("patternOpacity", 50);
		int patternZoomBaru = Integer.valueOf(prefs.getString("patternZoom", "1"));
		boolean enableDynamicColorModeBaru = prefs.getBoolean("enableDynamicColorMode", false);
		boolean enableCustomPatternBaru = prefs.getBoolean("enableCustomPattern", false);
		String customPatternBaru = prefs.getString("customPattern", "");
		showGlitter = prefs.getBoolean("showGlitter", false);
		showBunga1 = prefs.getBoolean("showBunga1", true);
		showBunga2 = prefs.getBoolean("showBunga2", true);
		showBunga3 = prefs.getBoolean("showBunga3", false);
		showBunga4 = prefs.getBoolean("showBunga4", true);
		amountBunga1 = Integer.valueOf(prefs.getString("amountBunga1", "1"));
		amountBunga2 = Integer.valueOf(prefs.getString("amountBunga2", "1"));
		amountBunga3 = Integer.valueOf(prefs.getString("amountBunga3", "1"));
		// The fourth system ignores its amount, animation style and growing-position preferences
		// and uses fixed values; 99 falls through to no special case, and since
		// growingPositionBunga4 starts at -1 its touch emitters are built once.
		amountBunga4 = 1;
		int animationStyleBunga1Baru = Integer.valueOf(prefs.getString("animationStyleBunga1", "0"));
		int animationStyleBunga2Baru = Integer.valueOf(prefs.getString("animationStyleBunga2", "0"));
		int animationStyleBunga3Baru = Integer.valueOf(prefs.getString("animationStyleBunga3", "0"));
		int animationStyleBunga4Baru = 2;
		int growingPositionBunga1Baru = Integer.valueOf(prefs.getString("growingPositionBunga1", "0"));
		int growingPositionBunga2Baru = Integer.valueOf(prefs.getString("growingPositionBunga2", "0"));
		int growingPositionBunga3Baru = Integer.valueOf(prefs.getString("growingPositionBunga3", "0"));
		int growingPositionBunga4Baru = 99;
		int growingSpeedBunga1Baru = Integer.valueOf(prefs.getString("growingSpeedBunga1", "2"));
		int growingSpeedBunga2Baru = Integer.valueOf(prefs.getString("growingSpeedBunga2", "2"));
		int growingSpeedBunga3Baru = Integer.valueOf(prefs.getString("growingSpeedBunga3", "2"));
		int growingSpeedBunga4Baru = Integer.valueOf(prefs.getString("growingSpeedBunga4", "4"));
		int durationBunga1Baru = Integer.valueOf(prefs.getString("durationBunga1", "1"));
		int durationBunga2Baru = Integer.valueOf(prefs.getString("durationBunga2", "1"));
		int durationBunga3Baru = Integer.valueOf(prefs.getString("durationBunga3", "1"));
		int durationBunga4Baru = Integer.valueOf(prefs.getString("durationBunga4", "0"));
		int colorBunga1Baru = Integer.valueOf(prefs.getString("colorBunga1", "-1"));
		int colorBunga2Baru = Integer.valueOf(prefs.getString("colorBunga2", "-1"));
		int colorBunga3Baru = Integer.valueOf(prefs.getString("colorBunga3", "-1"));
		int colorBunga4Baru = Integer.valueOf(prefs.getString("colorBunga4", "-1"));
		int headBunga1Baru = Integer.valueOf(prefs.getString("headBunga1", "0"));
		int headBunga2Baru = Integer.valueOf(prefs.getString("headBunga2", "0"));
		int headBunga3Baru = Integer.valueOf(prefs.getString("headBunga3", "0"));
		int headBunga4Baru = Integer.valueOf(prefs.getString("headBunga4", "0"));
		int directionBunga1Baru = Integer.valueOf(prefs.getString("directionBunga1", "6"));
		int directionBunga2Baru = Integer.valueOf(prefs.getString("directionBunga2", "6"));
		int directionBunga3Baru = Integer.valueOf(prefs.getString("directionBunga3", "6"));
		int directionBunga4Baru = Integer.valueOf(prefs.getString("directionBunga4", "6"));
		int speedBunga1Baru = Integer.valueOf(prefs.getString("speedBunga1", "2"));
		int speedBunga2Baru = Integer.valueOf(prefs.getString("speedBunga2", "4"));
		int speedBunga3Baru = Integer.valueOf(prefs.getString("speedBunga3", "2"));
		int speedBunga4Baru = Integer.valueOf(prefs.getString("speedBunga4", "4"));
		// Alpha, tail and glow settings are integer percentages widened to float so the later
		// division by 100 yields fractions, for example 50 becomes 0.5.
		float alphaBunga1Baru = prefs.getInt("alphaBunga1", 100);
		float alphaBunga2Baru = prefs.getInt("alphaBunga2", 100);
		float alphaBunga3Baru = prefs.getInt("alphaBunga3", 100);
		float alphaBunga4Baru = prefs.getInt("alphaBunga4", 100);
		float alphaTailBunga1Baru = prefs.getInt("alphaTailBunga1", 50);
		float alphaTailBunga2Baru = prefs.getInt("alphaTailBunga2", 50);
		float alphaTailBunga3Baru = prefs.getInt("alphaTailBunga3", 50);
		float alphaTailBunga4Baru = prefs.getInt("alphaTailBunga4", 50);
		float lengthTailBunga1Baru = prefs.getInt("lengthTailBunga1", 50);
		float lengthTailBunga2Baru = prefs.getInt("lengthTailBunga2", 50);
		float lengthTailBunga3Baru = prefs.getInt("lengthTailBunga3", 50);
		float lengthTailBunga4Baru = prefs.getInt("lengthTailBunga4", 50);
		float alphaGlowBunga1Baru = prefs.getInt("alphaGlowBunga1", 50);
		float alphaGlowBunga2Baru = prefs.getInt("alphaGlowBunga2", 50);
		float alphaGlowBunga3Baru = prefs.getInt("alphaGlowBunga3", 50);
		float alphaGlowBunga4Baru = prefs.getInt("alphaGlowBunga4", 50);
		int shiftXBunga1Baru = prefs.getInt("shiftXBunga1", 0);
		int shiftXBunga2Baru = prefs.getInt("shiftXBunga2", 0);
		int shiftXBunga3Baru = prefs.getInt("shiftXBunga3", 0);
		int shiftYBunga1Baru = prefs.getInt("shiftYBunga1", 0);
		int shiftYBunga2Baru = prefs.getInt("shiftYBunga2", 0);
		int shiftYBunga3Baru = prefs.getInt("shiftYBunga3", 0);
		int sizeBunga1Baru = Integer.valueOf(prefs.getString("sizeBunga1", "1"));
		int sizeBunga2Baru = Integer.valueOf(prefs.getString("sizeBunga2", "1"));
		int sizeBunga3Baru = Integer.valueOf(prefs.getString("sizeBunga3", "1"));
		int sizeBunga4Baru = Integer.valueOf(prefs.getString("sizeBunga4", "1"));
		int sizeGlowBunga1Baru = Integer.valueOf(prefs.getString("sizeGlowBunga1", "0"));
		int sizeGlowBunga2Baru = Integer.valueOf(prefs.getString("sizeGlowBunga2", "0"));
		int sizeGlowBunga3Baru = Integer.valueOf(prefs.getString("sizeGlowBunga3", "0"));
		int sizeGlowBunga4Baru = Integer.valueOf(prefs.getString("sizeGlowBunga4", "0"));
		int rotationModeBunga1Baru = Integer.valueOf(prefs.getString("rotationModeBunga1", "3"));
		int rotationModeBunga2Baru = Integer.valueOf(prefs.getString("rotationModeBunga2", "3"));
		int rotationModeBunga3Baru = Integer.valueOf(prefs.getString("rotationModeBunga3", "3"));
		int rotationModeBunga4Baru = Integer.valueOf(prefs.getString("rotationModeBunga4", "3"));
		int rotationSpeedBunga1Baru = Integer.valueOf(prefs.getString("rotationSpeedBunga1", "1"));
		int rotationSpeedBunga2Baru = Integer.valueOf(prefs.getString("rotationSpeedBunga2", "1"));
		int rotationSpeedBunga3Baru = Integer.valueOf(prefs.getString("rotationSpeedBunga3", "1"));
		int rotationSpeedBunga4Baru = Integer.valueOf(prefs.getString("rotationSpeedBunga4", "1"));

		// Everything in this branch needs the textures, sprites and particle systems that
		// onCreateResources builds; the else branch at the end only stores values for that
		// construction.
		if (assetsCreated) {
			// The "screenshot" preference only shows the button; captureLayar resets the
			// preference to false, and nothing here hides the button when it is false.
			if (screenshot) {
				screenshotButton.show(zoomCamera);
			}

			// A custom colour overrides the palette; the rectangle then uses a fixed 0.5 alpha
			// instead of the per-palette value from arrAlphaRec.
			if (enableCustomBackgroundColor) {
				scene.setBackground(new Background(getColorFromInt(customBGColor)));
				rec.setColor(getColorFromInt(customBGColor));
				rec.setAlpha(0.5f);
				Log.v("asdf", "asdfasdfsdf" + customBGColor);
			} else {
				scene.setBackground(new Background(Warna.background[backgroundColor]));
				rec.setColor(Warna.background[backgroundColor]);
				rec.setAlpha(arrAlphaRec[backgroundColor]);
			}

			// The gradient sprite's tint is chosen in priority order: mode 4 forces white, then
			// the custom colour, then a fixed dark grey (0.2) for palette entry 9, otherwise the
			// palette colour itself.
			if (backgroundColorModeBaru == 4) {
				gradasi.setColor(Color.WHITE);
			} else if (enableCustomBackgroundColor) {
				gradasi.setColor(getColorFromInt(customBGColor));
			} else if (backgroundColor == 9) {
				gradasi.setColor(new Color(0.2f, 0.2f, 0.2f));
			} else {
				gradasi.setColor(Warna.background[backgroundColor]);
			}

			// For palette entries 0 and 4 or a custom background, the three blobs use source
			// factor 32886 instead of GL_SRC_ALPHA, with GL_ONE as destination in both cases so
			// they still add onto the scene.
			if (backgroundColor == 0 || backgroundColor == 4 || enableCustomBackgroundColor) {
				gradasiBulatMerah.setBlendFunction(32886, GLES20.GL_ONE);
				gradasiBulatHijau.setBlendFunction(32886, GLES20.GL_ONE);
				gradasiBulatBiru.setBlendFunction(32886, GLES20.GL_ONE);
			} else {
				gradasiBulatMerah.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				gradasiBulatHijau.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				gradasiBulatBiru.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			}

			// Rebuilds the shared glitter atlas in place: existing sources are cleared,
			// arrGlitter[glitterStyle] is placed at (0,0) and the atlas is reloaded; the index
			// must be 0 to 5.
			if (glitterStyleBaru != glitterStyle) {
				glitterStyle = glitterStyleBaru;
				blinkTexture.clearTextureAtlasSources();
				blinkRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(blinkTexture, this,
						arrGlitter[glitterStyleBaru], 0, 0);
				blinkTexture.load();
			}

			// Resets the shared scale modifier so each glitter particle shrinks from
			// arrGlitterSizeFrom[size] to 0.1 on both axes over the first second, which is also
			// its lifetime from the ExpireParticleInitializer. Example: size 2 starts at 1.25.
			if (glitterSizeBaru != glitterSize) {
				glitterSize = glitterSizeBaru;
				scalePM.reset(arrGlitterSizeFrom[glitterSize], 0.1f, arrGlitterSizeFrom[glitterSize], 0.1f, 0f, 1f);
			}

			// backgroundColorMode starts at -99, so the first applied pass always enters this
			// block and loads a gradient.
			if (backgroundColorModeBaru != backgroundColorMode || enableDynamicColorMode != enableDynamicColorModeBaru) {
				// The colour loops are removed only when leaving mode 4, the mode in which they
				// are registered below when dynamic colour is on.
				if (backgroundColorMode == 4) {
					gradasiBulatMerah.unregisterEntityModifier(lm_1);
					gradasiBulatHijau.unregisterEntityModifier(lm_2);
					gradasiBulatBiru.unregisterEntityModifier(lm_3);
				}
				enableDynamicColorMode = enableDynamicColorModeBaru;
				backgroundColorMode = backgroundColorModeBaru;
				// Reloads the gradient atlas from arrGradient; modes 0 to 2 all use gradient1.jpg
				// and differ only in visibility and vertical flip, while modes 3, 4 and 5 select
				// their own images.
				gradasiTexture.clearTextureAtlasSources();
				gradasiRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gradasiTexture, this,
						arrGradient[backgroundColorMode], 0, 0);
				gradasiTexture.load();
				// Mode 0 shows only the plain background; modes 1 and 3 show the gradient upright
				// and mode 2 shows it flipped vertically.
				if (backgroundColorMode == 0) {
					gradasi.setVisible(false);
					aurora.setVisible(false);
					rec.setVisible(false);
				} else if (backgroundColorMode == 1) {
					gradasi.setFlippedVertical(false);
					gradasi.setVisible(true);
					aurora.setVisible(false);
					rec.setVisible(false);
				} else if (backgroundColorMode == 2) {
					gradasi.setFlippedVertical(true);
					gradasi.setVisible(true);
					aurora.setVisible(false);
					rec.setVisible(false);
				} else if (backgroundColorMode == 3) {
					gradasi.setFlippedVertical(false);
					gradasi.setVisible(true);
					aurora.setVisible(false);
					rec.setVisible(false);
				} else {
					// Modes 4 and above add the tinted rectangle over the gradient; with dynamic
					// colour enabled the gradient and rectangle are hidden and the aurora blobs
					// animate instead.
					gradasi.setFlippedVertical(false);
					gradasi.setVisible(true);
					aurora.setVisible(false);
					rec.setVisible(true);
					// Registers the three looping colour modifiers built in onCreateResources,
					// each cycling red, green and blue from a different starting colour.
					if (enableDynamicColorMode == true) {
						gradasiBulatMerah.registerEntityModifier(lm_1);
						gradasiBulatHijau.registerEntityModifier(lm_2);
						gradasiBulatBiru.registerEntityModifier(lm_3);
						aurora.setVisible(true);
						gradasi.setVisible(false);
						rec.setVisible(false);
					}
				}
			}

			// Set when the pattern must go back to a bundled asset: a custom pattern enabled with
			// an empty path, or custom patterns just switched off.
			boolean reloadPattern = false;
			// A custom pattern is loaded only when the stored path or the enable flag differs from
			// the remembered values, so unrelated preference changes do not re-read the file.
			if (enableCustomPatternBaru == true) {
				if (customPattern != customPatternBaru || enableCustomPatternBaru != enableCustomPattern) {
					customPattern = customPatternBaru;

					// A non-empty path only acts as a switch; the image itself is always read from
					// a fixed customPattern.png location under external storage, replacing the
					// pattern atlas contents.
					if (!"".equals(customPattern)) {
						String lokasiFile = Environment.getExternalStorageDirectory().getPath()
								+ "/NexusLiveWallpaper/customPattern.png";
						fileTextureSource = FileBitmapTextureAtlasSource.create(new File(lokasiFile));
						patternTexture.clearTextureAtlasSources();
						patternRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(patternTexture,
								fileTextureSource, 0, 0);
						patternTexture.load();
					} else {
						reloadPattern = true;
					}
				}
			} else {
				// Turning custom patterns off forces the bundled pattern to be reloaded even if
				// backgroundPattern itself did not change.
				if (enableCustomPatternBaru != enableCustomPattern) {
					reloadPattern = true;
				}
			}
			// Stored after both branches so the next call compares against the flag just applied.
			enableCustomPattern = enableCustomPatternBaru;

			// Loads arrPattern[backgroundPattern] into the same 1000 by 1000 atlas;
			// Koordinat.currentPattern is updated so other code reading it sees the active index.
			if (backgroundPattern != backgroundPatternBaru || reloadPattern == true) {
				backgroundPattern = backgroundPatternBaru;
				Koordinat.currentPattern = backgroundPattern;
				patternTexture.clearTextureAtlasSources();
				patternRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(patternTexture, this,
						arrPattern[backgroundPattern], 0, 0);
				patternTexture.load();
			}

			// A custom pattern colour first removes whichever loop the palette index had
			// registered (-2 the black-white loop, -1 the rainbow loop), then tints with the
			// custom colour; patternColor itself is left unchanged here.
			if (enableCustomPatternColorBaru) {
				if (patternColor == -2) {
					pattern.unregisterEntityModifier(colorBWLoopModifier);
				} else if (patternColor == -1) {
					pattern.unregisterEntityModifier(colorLoopModifier);
				}
				pattern.setColor(getColorFromInt(customPatternColor));

			} else {
				// Palette colours are reapplied when the index changes or when custom colour was
				// just turned off, since the remembered index may no longer match what the sprite
				// shows.
				if (patternColor != patternColorBaru || enableCustomPatternColor != enableCustomPatternColorBaru) {

					if (patternColor == -2) {
						pattern.unregisterEntityModifier(colorBWLoopModifier);
					} else if (patternColor == -1) {
						pattern.unregisterEntityModifier(colorLoopModifier);
					}
					patternColor = patternColorBaru;

					if (patternColor == -2) {
						pattern.registerEntityModifier(colorBWLoopModifier);
					} else if (patternColor == -1) {
						pattern.registerEntityModifier(colorLoopModifier);
					} else {
						pattern.setColor(Warna.pattern[patternColor]);
					}
				}

			}
			enableCustomPatternColor = enableCustomPatternColorBaru;

			// Applied on every call: the percentage becomes an alpha, for example 50 gives 0.5.
			pattern.setAlpha((float) patternOpacity / 100);

			// patternZoom starts at -1, so the first applied pass always sets the scale; indexes
			// 0, 1 and 2 give 0.8, 1 and 1.25.
			if (patternZoom != patternZoomBaru) {
				patternZoom = patternZoomBaru;

				float[] arrPatternZoom = { 0.80f, 1f, 1.25f };
				pattern.setScale(arrPatternZoom[patternZoom]);
			}

			// Bunga & Effect
			// Enable/Disable bunga
			partikelBunga1.setEnable(showBunga1);
			// Enable flags are pushed on every call without change detection.
			partikelBunga2.setEnable(showBunga2);
			partikelBunga3.setEnable(showBunga3);
			partikelBunga4.setEnable(showBunga4);

			// Animation Style
			if (animationStyleBunga1 != animationStyleBunga1Baru) {
				// Only applied when the style index differs from the remembered one.
				animationStyleBunga1 = animationStyleBunga1Baru;
				partikelBunga1.setAnimationStyle(animationStyleBunga1);
			}
			if (animationStyleBunga2 != animationStyleBunga2Baru) {
				animationStyleBunga2 = animationStyleBunga2Baru;
				partikelBunga2.setAnimationStyle(animationStyleBunga2);
			}
			if (animationStyleBunga3 != animationStyleBunga3Baru) {
				animationStyleBunga3 = animationStyleBunga3Baru;
				partikelBunga3.setAnimationStyle(animationStyleBunga3);
			}
			if (animationStyleBunga4 != animationStyleBunga4Baru) {
				animationStyleBunga4 = animationStyleBunga4Baru;
				partikelBunga4.setAnimationStyle(animationStyleBunga4);
			}

			// Growing Position

			float x11;
			// Scratch coordinates for the four emitter groups; the first digit picks start or end,
			// the second picks group 1 to 4.
			float x21;
			float y11;
			float y21;

			float x12;
			float x22;
			float y12;
			float y22;

			float x13;
			float x23;
			float y13;
			float y23;

			float x14;
			float x24;
			float y14;
			float y24;

			// Rebuilding emitters happens only when the growing position changes; a direction
			// change alone is handled by resetEmiter in the speed block further down.
			if (growingPositionBunga1 != growingPositionBunga1Baru) {
				growingPositionBunga1 = growingPositionBunga1Baru;

				// Each emitter table row holds x1, x2, y1, y2 of one line. Example: direction 6
				// gives group 1 the line y=800, group 2 x=-125, group 3 y=-125 and group 4 x=800,
				// so particles come from all four sides.
				x11 = emiterPositionG1[directionBunga1Baru][0];
				x21 = emiterPositionG1[directionBunga1Baru][1];
				y11 = emiterPositionG1[directionBunga1Baru][2];
				y21 = emiterPositionG1[directionBunga1Baru][3];

				x12 = emiterPositionG2[directionBunga1Baru][0];
				x22 = emiterPositionG2[directionBunga1Baru][1];
				y12 = emiterPositionG2[directionBunga1Baru][2];
				y22 = emiterPositionG2[directionBunga1Baru][3];

				x13 = emiterPositionG3[directionBunga1Baru][0];
				x23 = emiterPositionG3[directionBunga1Baru][1];
				y13 = emiterPositionG3[directionBunga1Baru][2];
				y23 = emiterPositionG3[directionBunga1Baru][3];

				x14 = emiterPositionG4[directionBunga1Baru][0];
				x24 = emiterPositionG4[directionBunga1Baru][1];
				y14 = emiterPositionG4[directionBunga1Baru][2];
				y24 = emiterPositionG4[directionBunga1Baru][3];

				// Each growing position selects one emitter class, built four times with the four
				// group rectangles; options 7, 9, 10 and 15 to 17 use Koordinat point tables with
				// the camera, and any value above 17 falls to the last branch.
				if (growingPositionBunga1 == 0) {
					partikelBunga1.setEmiter(new EmiterPartikel(x11, x21, y11, y21), new EmiterPartikel(x12, x22, y12,
							y22), new EmiterPartikel(x13, x23, y13, y23), new EmiterPartikel(x14, x24, y14, y24));
				} else if (growingPositionBunga1 == 1) {
					partikelBunga1.setEmiter(new EmiterPartikelCenterPoint(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelCenterPoint(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelCenterPoint(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelCenterPoint(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga1 == 2) {
					// Options 2 and 3 build the same circle-fill emitter and differ only in the
					// flag passed before the 12 (1 versus 0); options 4 and 5 likewise differ only
					// in the Stripe flag.
					partikelBunga1.setEmiter(new EmiterPartikelCircleFill(x11, x21, y11, y21, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x12, x22, y12, y22, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x13, x23, y13, y23, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x14, x24, y14, y24, 1, 12, zoomCamera));
				} else if (growingPositionBunga1 == 3) {
					partikelBunga1.setEmiter(new EmiterPartikelCircleFill(x11, x21, y11, y21, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x12, x22, y12, y22, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x13, x23, y13, y23, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x14, x24, y14, y24, 0, 12, zoomCamera));
				} else if (growingPositionBunga1 == 4) {
					partikelBunga1.setEmiter(new EmiterPartikelStripe(x11, x21, y11, y21, true),
							new EmiterPartikelStripe(x12, x22, y12, y22, true), new EmiterPartikelStripe(x13, x23, y13,
									y23, true), new EmiterPartikelStripe(x14, x24, y14, y24, true));
				} else if (growingPositionBunga1 == 5) {
					partikelBunga1.setEmiter(new EmiterPartikelStripe(x11, x21, y11, y21, false),
							new EmiterPartikelStripe(x12, x22, y12, y22, false), new EmiterPartikelStripe(x13, x23, y13,
									y23, false), new EmiterPartikelStripe(x14, x24, y14, y24, false));
				} else if (growingPositionBunga1 == 6) {
					partikelBunga1.setEmiter(new EmiterPartikelNinePoint(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelNinePoint(x12, x22, y12, y22, zoomCamera), new EmiterPartikelNinePoint(
									x13, x23, y13, y23, zoomCamera), new EmiterPartikelNinePoint(x14, x24, y14, y24,
									zoomCamera));
				} else if (growingPositionBunga1 == 7) {
					// The trailing integer before the camera is 0 for this system; the second and
					// third systems pass 1 and 2 in options 7 to 16.
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.heart_x,
							Koordinat.heart_y, 2, 0, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.heart_x, Koordinat.heart_y, 2, 0, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.heart_x, Koordinat.heart_y,
									2, 0, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.heart_x, Koordinat.heart_y, 2, 0, 0, zoomCamera));
				} else if (growingPositionBunga1 == 8) {
					partikelBunga1.setEmiter(new EmiterPartikelCircleOutline(x11, x21, y11, y21, 0, zoomCamera),
							new EmiterPartikelCircleOutline(x12, x22, y12, y22, 0, zoomCamera),
							new EmiterPartikelCircleOutline(x13, x23, y13, y23, 0, zoomCamera),
							new EmiterPartikelCircleOutline(x14, x24, y14, y24, 0, zoomCamera));
				} else if (growingPositionBunga1 == 9) {
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.biohazard_x,
							Koordinat.biohazard_y, 1, 1, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22,
							y12, y22, Koordinat.biohazard_x, Koordinat.biohazard_y, 1, 1, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.biohazard_x,
									Koordinat.biohazard_y, 1, 1, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14,
									x24, y14, y24, Koordinat.biohazard_x, Koordinat.biohazard_y, 1, 1, 0, zoomCamera));
				} else if (growingPositionBunga1 == 10) {
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.x_x,
							Koordinat.x_y, 1, 2, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12, y22,
							Koordinat.x_x, Koordinat.x_y, 1, 2, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x13,
							x23, y13, y23, Koordinat.x_x, Koordinat.x_y, 1, 2, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x14, x24, y14, y24, Koordinat.x_x, Koordinat.x_y, 1, 2, 0,
									zoomCamera));
				} else if (growingPositionBunga1 == 11) {
					partikelBunga1.setEmiter(new EmiterPartikelLineHorizontal(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineHorizontal(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineHorizontal(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineHorizontal(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga1 == 12) {
					partikelBunga1.setEmiter(new EmiterPartikelLineHorizontalShort(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga1 == 13) {
					partikelBunga1.setEmiter(new EmiterPartikelLineVertical(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineVertical(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineVertical(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineVertical(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga1 == 14) {
					partikelBunga1.setEmiter(new EmiterPartikelLineVerticalShort(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineVerticalShort(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineVerticalShort(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineVerticalShort(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga1 == 15) {
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.star_x,
							Koordinat.star_y, 1, 3, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.star_x, Koordinat.star_y, 1, 3, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.star_x, Koordinat.star_y, 1,
									3, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.star_x, Koordinat.star_y, 1, 3, 0, zoomCamera));

				} else if (growingPositionBunga1 == 16) {
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.swirl_x,
							Koordinat.swirl_y, 1, 4, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.swirl_x, Koordinat.swirl_y, 1, 4, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.swirl_x, Koordinat.swirl_y,
									1, 4, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.swirl_x, Koordinat.swirl_y, 1, 4, 0, zoomCamera));

				} else if (growingPositionBunga1 == 17) {
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.snow_x,
							Koordinat.snow_y, 1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.snow_x, Koordinat.snow_y, 1, 5, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.snow_x, Koordinat.snow_y, 1,
									5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.snow_x, Koordinat.snow_y, 1, 5, 0, zoomCamera));

				} else {
					// Fallback for values 18 and above, built from the Koordinat.pohon tables with
					// the same extra arguments as option 17.
					partikelBunga1.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.pohon_x,
							Koordinat.pohon_y, 1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.pohon_x, Koordinat.pohon_y, 1, 5, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.pohon_x, Koordinat.pohon_y, 1,
									5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.pohon_x, Koordinat.pohon_y, 1, 5, 0, zoomCamera));

				}

				// Shift is stored here so the shift block below sees no change and does not apply
				// it twice; each step is 8 units, so a shift of 5 moves the emitters by 40.
				shiftXBunga1 = shiftXBunga1Baru;
				shiftYBunga1 = shiftYBunga1Baru;
				partikelBunga1.setEmiterShift(shiftXBunga1 * 8, shiftYBunga1 * 8);
				// Ends the spawn in progress after the emitters are swapped.
				partikelBunga1.endCurrentSpawn();
			}

			// Same construction as the first system; only the trailing index of the heart,
			// biohazard, x, star and swirl emitters (1) and the circle-outline index differ.
			if (growingPositionBunga2 != growingPositionBunga2Baru) {
				growingPositionBunga2 = growingPositionBunga2Baru;

				x11 = emiterPositionG1[directionBunga2Baru][0];
				x21 = emiterPositionG1[directionBunga2Baru][1];
				y11 = emiterPositionG1[directionBunga2Baru][2];
				y21 = emiterPositionG1[directionBunga2Baru][3];

				x12 = emiterPositionG2[directionBunga2Baru][0];
				x22 = emiterPositionG2[directionBunga2Baru][1];
				y12 = emiterPositionG2[directionBunga2Baru][2];
				y22 = emiterPositionG2[directionBunga2Baru][3];

				x13 = emiterPositionG3[directionBunga2Baru][0];
				x23 = emiterPositionG3[directionBunga2Baru][1];
				y13 = emiterPositionG3[directionBunga2Baru][2];
				y23 = emiterPositionG3[directionBunga2Baru][3];

				x14 = emiterPositionG4[directionBunga2Baru][0];
				x24 = emiterPositionG4[directionBunga2Baru][1];
				y14 = emiterPositionG4[directionBunga2Baru][2];
				y24 = emiterPositionG4[directionBunga2Baru][3];

				if (growingPositionBunga2 == 0) {
					partikelBunga2.setEmiter(new EmiterPartikel(x11, x21, y11, y21), new EmiterPartikel(x12, x22, y12,
							y22), new EmiterPartikel(x13, x23, y13, y23), new EmiterPartikel(x14, x24, y14, y24));
				} else if (growingPositionBunga2 == 1) {
					partikelBunga2.setEmiter(new EmiterPartikelCenterPoint(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelCenterPoint(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelCenterPoint(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelCenterPoint(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga2 == 2) {
					partikelBunga2.setEmiter(new EmiterPartikelCircleFill(x11, x21, y11, y21, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x12, x22, y12, y22, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x13, x23, y13, y23, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x14, x24, y14, y24, 1, 12, zoomCamera));
				} else if (growingPositionBunga2 == 3) {
					partikelBunga2.setEmiter(new EmiterPartikelCircleFill(x11, x21, y11, y21, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x12, x22, y12, y22, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x13, x23, y13, y23, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x14, x24, y14, y24, 0, 12, zoomCamera));
				} else if (growingPositionBunga2 == 4) {
					partikelBunga2.setEmiter(new EmiterPartikelStripe(x11, x21, y11, y21, true),
							new EmiterPartikelStripe(x12, x22, y12, y22, true), new EmiterPartikelStripe(x13, x23, y13,
									y23, true), new EmiterPartikelStripe(x14, x24, y14, y24, true));
				} else if (growingPositionBunga2 == 5) {
					partikelBunga2.setEmiter(new EmiterPartikelStripe(x11, x21, y11, y21, false),
							new EmiterPartikelStripe(x12, x22, y12, y22, false), new EmiterPartikelStripe(x13, x23, y13,
									y23, false), new EmiterPartikelStripe(x14, x24, y14, y24, false));
				} else if (growingPositionBunga2 == 6) {
					partikelBunga2.setEmiter(new EmiterPartikelNinePoint(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelNinePoint(x12, x22, y12, y22, zoomCamera), new EmiterPartikelNinePoint(
									x13, x23, y13, y23, zoomCamera), new EmiterPartikelNinePoint(x14, x24, y14, y24,
									zoomCamera));
				} else if (growingPositionBunga2 == 7) {
					// Trailing index 1 for this system in the point-table emitters.
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.heart_x,
							Koordinat.heart_y, 2, 0, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.heart_x, Koordinat.heart_y, 2, 0, 1, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.heart_x, Koordinat.heart_y,
									2, 0, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.heart_x, Koordinat.heart_y, 2, 0, 1, zoomCamera));
				} else if (growingPositionBunga2 == 8) {
					partikelBunga2.setEmiter(new EmiterPartikelCircleOutline(x11, x21, y11, y21, 1, zoomCamera),
							new EmiterPartikelCircleOutline(x12, x22, y12, y22, 1, zoomCamera),
							new EmiterPartikelCircleOutline(x13, x23, y13, y23, 1, zoomCamera),
							new EmiterPartikelCircleOutline(x14, x24, y14, y24, 1, zoomCamera));
				} else if (growingPositionBunga2 == 9) {
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.biohazard_x,
							Koordinat.biohazard_y, 1, 1, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22,
							y12, y22, Koordinat.biohazard_x, Koordinat.biohazard_y, 1, 1, 1, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.biohazard_x,
									Koordinat.biohazard_y, 1, 1, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x14,
									x24, y14, y24, Koordinat.biohazard_x, Koordinat.biohazard_y, 1, 1, 1, zoomCamera));
				} else if (growingPositionBunga2 == 10) {
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.x_x,
							Koordinat.x_y, 1, 2, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12, y22,
							Koordinat.x_x, Koordinat.x_y, 1, 2, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x13,
							x23, y13, y23, Koordinat.x_x, Koordinat.x_y, 1, 2, 1, zoomCamera),
							new EmiterPartikelKoordinatKamera(x14, x24, y14, y24, Koordinat.x_x, Koordinat.x_y, 1, 2, 1,
									zoomCamera));
				} else if (growingPositionBunga2 == 11) {
					partikelBunga2.setEmiter(new EmiterPartikelLineHorizontal(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineHorizontal(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineHorizontal(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineHorizontal(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga2 == 12) {
					partikelBunga2.setEmiter(new EmiterPartikelLineHorizontalShort(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga2 == 13) {
					partikelBunga2.setEmiter(new EmiterPartikelLineVertical(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineVertical(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineVertical(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineVertical(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga2 == 14) {
					partikelBunga2.setEmiter(new EmiterPartikelLineVerticalShort(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineVerticalShort(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineVerticalShort(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineVerticalShort(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga2 == 15) {
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.star_x,
							Koordinat.star_y, 1, 3, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.star_x, Koordinat.star_y, 1, 3, 1, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.star_x, Koordinat.star_y, 1,
									3, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.star_x, Koordinat.star_y, 1, 3, 1, zoomCamera));
				} else if (growingPositionBunga2 == 16) {
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.swirl_x,
							Koordinat.swirl_y, 1, 4, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.swirl_x, Koordinat.swirl_y, 1, 4, 1, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.swirl_x, Koordinat.swirl_y,
									1, 4, 1, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.swirl_x, Koordinat.swirl_y, 1, 4, 1, zoomCamera));
				} else if (growingPositionBunga2 == 17) {
					// Snow and the fallback pass 0 as the trailing index for every system, unlike
					// options 7 to 16.
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.snow_x,
							Koordinat.snow_y, 1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.snow_x, Koordinat.snow_y, 1, 5, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.snow_x, Koordinat.snow_y, 1,
									5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.snow_x, Koordinat.snow_y, 1, 5, 0, zoomCamera));
				} else {
					partikelBunga2.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.pohon_x,
							Koordinat.pohon_y, 1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.pohon_x, Koordinat.pohon_y, 1, 5, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.pohon_x, Koordinat.pohon_y,
									1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.pohon_x, Koordinat.pohon_y, 1, 5, 0, zoomCamera));
				}

				shiftXBunga2 = shiftXBunga2Baru;
				shiftYBunga2 = shiftYBunga2Baru;
				partikelBunga2.setEmiterShift(shiftXBunga2 * 8, shiftYBunga2 * 8);
				partikelBunga2.endCurrentSpawn();
			}

			// Same construction for the third system, with trailing index 2 in options 7 to 16 and
			// for the circle outline.
			if (growingPositionBunga3 != growingPositionBunga3Baru) {
				growingPositionBunga3 = growingPositionBunga3Baru;

				x11 = emiterPositionG1[directionBunga3Baru][0];
				x21 = emiterPositionG1[directionBunga3Baru][1];
				y11 = emiterPositionG1[directionBunga3Baru][2];
				y21 = emiterPositionG1[directionBunga3Baru][3];

				x12 = emiterPositionG2[directionBunga3Baru][0];
				x22 = emiterPositionG2[directionBunga3Baru][1];
				y12 = emiterPositionG2[directionBunga3Baru][2];
				y22 = emiterPositionG2[directionBunga3Baru][3];

				x13 = emiterPositionG3[directionBunga3Baru][0];
				x23 = emiterPositionG3[directionBunga3Baru][1];
				y13 = emiterPositionG3[directionBunga3Baru][2];
				y23 = emiterPositionG3[directionBunga3Baru][3];

				x14 = emiterPositionG4[directionBunga3Baru][0];
				x24 = emiterPositionG4[directionBunga3Baru][1];
				y14 = emiterPositionG4[directionBunga3Baru][2];
				y24 = emiterPositionG4[directionBunga3Baru][3];

				if (growingPositionBunga3 == 0) {
					partikelBunga3.setEmiter(new EmiterPartikel(x11, x21, y11, y21), new EmiterPartikel(x12, x22, y12,
							y22), new EmiterPartikel(x13, x23, y13, y23), new EmiterPartikel(x14, x24, y14, y24));
				} else if (growingPositionBunga3 == 1) {
					partikelBunga3.setEmiter(new EmiterPartikelCenterPoint(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelCenterPoint(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelCenterPoint(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelCenterPoint(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga3 == 2) {
					partikelBunga3.setEmiter(new EmiterPartikelCircleFill(x11, x21, y11, y21, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x12, x22, y12, y22, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x13, x23, y13, y23, 1, 12, zoomCamera),
							new EmiterPartikelCircleFill(x14, x24, y14, y24, 1, 12, zoomCamera));
				} else if (growingPositionBunga3 == 3) {
					partikelBunga3.setEmiter(new EmiterPartikelCircleFill(x11, x21, y11, y21, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x12, x22, y12, y22, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x13, x23, y13, y23, 0, 12, zoomCamera),
							new EmiterPartikelCircleFill(x14, x24, y14, y24, 0, 12, zoomCamera));
				} else if (growingPositionBunga3 == 4) {
					partikelBunga3.setEmiter(new EmiterPartikelStripe(x11, x21, y11, y21, true),
							new EmiterPartikelStripe(x12, x22, y12, y22, true), new EmiterPartikelStripe(x13, x23, y13,
									y23, true), new EmiterPartikelStripe(x14, x24, y14, y24, true));
				} else if (growingPositionBunga3 == 5) {
					partikelBunga3.setEmiter(new EmiterPartikelStripe(x11, x21, y11, y21, false),
							new EmiterPartikelStripe(x12, x22, y12, y22, false), new EmiterPartikelStripe(x13, x23, y13,
									y23, false), new EmiterPartikelStripe(x14, x24, y14, y24, false));
				} else if (growingPositionBunga3 == 6) {
					partikelBunga3.setEmiter(new EmiterPartikelNinePoint(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelNinePoint(x12, x22, y12, y22, zoomCamera), new EmiterPartikelNinePoint(
									x13, x23, y13, y23, zoomCamera), new EmiterPartikelNinePoint(x14, x24, y14, y24,
									zoomCamera));
				} else if (growingPositionBunga3 == 7) {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.heart_x,
							Koordinat.heart_y, 2, 0, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.heart_x, Koordinat.heart_y, 2, 0, 2, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.heart_x, Koordinat.heart_y,
									2, 0, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.heart_x, Koordinat.heart_y, 2, 0, 2, zoomCamera));
				} else if (growingPositionBunga3 == 8) {
					partikelBunga3.setEmiter(new EmiterPartikelCircleOutline(x11, x21, y11, y21, 2, zoomCamera),
							new EmiterPartikelCircleOutline(x12, x22, y12, y22, 2, zoomCamera),
							new EmiterPartikelCircleOutline(x13, x23, y13, y23, 2, zoomCamera),
							new EmiterPartikelCircleOutline(x14, x24, y14, y24, 2, zoomCamera));
				} else if (growingPositionBunga3 == 9) {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.biohazard_x,
							Koordinat.biohazard_y, 1, 1, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22,
							y12, y22, Koordinat.biohazard_x, Koordinat.biohazard_y, 1, 1, 2, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.biohazard_x,
									Koordinat.biohazard_y, 1, 1, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x14,
									x24, y14, y24, Koordinat.biohazard_x, Koordinat.biohazard_y, 1, 1, 2, zoomCamera));
				} else if (growingPositionBunga3 == 10) {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.x_x,
							Koordinat.x_y, 1, 2, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12, y22,
							Koordinat.x_x, Koordinat.x_y, 1, 2, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x13,
							x23, y13, y23, Koordinat.x_x, Koordinat.x_y, 1, 2, 2, zoomCamera),
							new EmiterPartikelKoordinatKamera(x14, x24, y14, y24, Koordinat.x_x, Koordinat.x_y, 1, 2, 2,
									zoomCamera));
				} else if (growingPositionBunga3 == 11) {
					partikelBunga3.setEmiter(new EmiterPartikelLineHorizontal(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineHorizontal(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineHorizontal(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineHorizontal(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga3 == 12) {
					partikelBunga3.setEmiter(new EmiterPartikelLineHorizontalShort(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineHorizontalShort(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga3 == 13) {
					partikelBunga3.setEmiter(new EmiterPartikelLineVertical(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineVertical(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineVertical(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineVertical(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga3 == 14) {
					partikelBunga3.setEmiter(new EmiterPartikelLineVerticalShort(x11, x21, y11, y21, zoomCamera),
							new EmiterPartikelLineVerticalShort(x12, x22, y12, y22, zoomCamera),
							new EmiterPartikelLineVerticalShort(x13, x23, y13, y23, zoomCamera),
							new EmiterPartikelLineVerticalShort(x14, x24, y14, y24, zoomCamera));
				} else if (growingPositionBunga3 == 15) {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.star_x,
							Koordinat.star_y, 1, 3, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.star_x, Koordinat.star_y, 1, 3, 2, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.star_x, Koordinat.star_y, 1,
									3, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.star_x, Koordinat.star_y, 1, 3, 2, zoomCamera));
				} else if (growingPositionBunga3 == 16) {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.swirl_x,
							Koordinat.swirl_y, 1, 4, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.swirl_x, Koordinat.swirl_y, 1, 4, 2, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.swirl_x, Koordinat.swirl_y,
									1, 4, 2, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.swirl_x, Koordinat.swirl_y, 1, 4, 2, zoomCamera));
				} else if (growingPositionBunga3 == 17) {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.snow_x,
							Koordinat.snow_y, 1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.snow_x, Koordinat.snow_y, 1, 5, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.snow_x, Koordinat.snow_y, 1,
									5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.snow_x, Koordinat.snow_y, 1, 5, 0, zoomCamera));
				} else {
					partikelBunga3.setEmiter(new EmiterPartikelKoordinatKamera(x11, x21, y11, y21, Koordinat.pohon_x,
							Koordinat.pohon_y, 1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x12, x22, y12,
							y22, Koordinat.pohon_x, Koordinat.pohon_y, 1, 5, 0, zoomCamera),
							new EmiterPartikelKoordinatKamera(x13, x23, y13, y23, Koordinat.pohon_x, Koordinat.pohon_y,
									1, 5, 0, zoomCamera), new EmiterPartikelKoordinatKamera(x14, x24, y14, y24,
									Koordinat.pohon_x, Koordinat.pohon_y, 1, 5, 0, zoomCamera));
				}

				shiftXBunga3 = shiftXBunga3Baru;
				shiftYBunga3 = shiftYBunga3Baru;
				partikelBunga3.setEmiterShift(shiftXBunga3 * 8, shiftYBunga3 * 8);
				partikelBunga3.endCurrentSpawn();
			}

			// Its growing-position value is fixed at 99, so this runs once, on the first applied
			// pass, when the remembered value is still -1.
			if (growingPositionBunga4 != growingPositionBunga4Baru) {
				growingPositionBunga4 = growingPositionBunga4Baru;

				x11 = emiterPositionG1[directionBunga4Baru][0];
				x21 = emiterPositionG1[directionBunga4Baru][1];
				y11 = emiterPositionG1[directionBunga4Baru][2];
				y21 = emiterPositionG1[directionBunga4Baru][3];

				x12 = emiterPositionG2[directionBunga4Baru][0];
				x22 = emiterPositionG2[directionBunga4Baru][1];
				y12 = emiterPositionG2[directionBunga4Baru][2];
				y22 = emiterPositionG2[directionBunga4Baru][3];

				x13 = emiterPositionG3[directionBunga4Baru][0];
				x23 = emiterPositionG3[directionBunga4Baru][1];
				y13 = emiterPositionG3[directionBunga4Baru][2];
				y23 = emiterPositionG3[directionBunga4Baru][3];

				x14 = emiterPositionG4[directionBunga4Baru][0];
				x24 = emiterPositionG4[directionBunga4Baru][1];
				y14 = emiterPositionG4[directionBunga4Baru][2];
				y24 = emiterPositionG4[directionBunga4Baru][3];

				// The fourth system always uses touch emitters, which spawn where tapped, built
				// from the same four rectangles.
				partikelBunga4.setEmiter(new EmiterPartikelTouch(x11, x21, y11, y21), new EmiterPartikelTouch(x12,
						x22, y12, y22), new EmiterPartikelTouch(x13, x23, y13, y23), new EmiterPartikelTouch(x14, x24,
						y14, y24));
				partikelBunga4.endCurrentSpawn();
			}

			// Shift Position
			if (shiftXBunga1 != shiftXBunga1Baru || shiftYBunga1 != shiftYBunga1Baru) {
				// Applied only when the shift changed on its own; a growing-position change above
				// already stored and applied it.
				shiftXBunga1 = shiftXBunga1Baru;
				shiftYBunga1 = shiftYBunga1Baru;
				partikelBunga1.setEmiterShift(shiftXBunga1 * 8, shiftYBunga1 * 8);
			}

			if (shiftXBunga2 != shiftXBunga2Baru || shiftYBunga2 != shiftYBunga2Baru) {
				shiftXBunga2 = shiftXBunga2Baru;
				shiftYBunga2 = shiftYBunga2Baru;
				partikelBunga2.setEmiterShift(shiftXBunga2 * 8, shiftYBunga2 * 8);
			}

			if (shiftXBunga3 != shiftXBunga3Baru || shiftYBunga3 != shiftYBunga3Baru) {
				shiftXBunga3 = shiftXBunga3Baru;
				shiftYBunga3 = shiftYBunga3Baru;
				partikelBunga3.setEmiterShift(shiftXBunga3 * 8, shiftYBunga3 * 8);
			}

			// growing speed
			if (growingSpeedBunga1 != growingSpeedBunga1Baru) {
				// Index into arrStepGrow. Example: the default "2" gives 100 and the fourth
				// system's default "4" gives 1.
				growingSpeedBunga1 = growingSpeedBunga1Baru;
				partikelBunga1.setGrowingSpeed(arrStepGrow[growingSpeedBunga1]);
			}
			if (growingSpeedBunga2 != growingSpeedBunga2Baru) {
				growingSpeedBunga2 = growingSpeedBunga2Baru;
				partikelBunga2.setGrowingSpeed(arrStepGrow[growingSpeedBunga2]);
			}
			if (growingSpeedBunga3 != growingSpeedBunga3Baru) {
				growingSpeedBunga3 = growingSpeedBunga3Baru;
				partikelBunga3.setGrowingSpeed(arrStepGrow[growingSpeedBunga3]);
			}
			if (growingSpeedBunga4 != growingSpeedBunga4Baru) {
				growingSpeedBunga4 = growingSpeedBunga4Baru;
				partikelBunga4.setGrowingSpeed(arrStepGrow[growingSpeedBunga4]);
			}

			// duration
			partikelBunga1.setDuration(arrDuration[durationBunga1Baru]);
			// Durations are set on every call. Example: index 1 gives 1000 and the fourth system's
			// default 0 gives 0.
			partikelBunga2.setDuration(arrDuration[durationBunga2Baru]);
			partikelBunga3.setDuration(arrDuration[durationBunga3Baru]);
			partikelBunga4.setDuration(arrDuration[durationBunga4Baru]);

			// amount+speed
			partikelBunga1.intervalSpawn = arrAmount[animationStyleBunga1Baru][speedBunga1Baru][amountBunga1];
			// Spawn intervals come from arrAmount[style][speed][amount], using the new style and
			// speed directly. Example: style 0, speed 2, amount 1 gives 1500; styles 1 and 2
			// always read arrAmount5, so speed has no effect, e.g. 666 for amount 1.
			partikelBunga2.intervalSpawn = arrAmount[animationStyleBunga2Baru][speedBunga2Baru][amountBunga2];
			partikelBunga3.intervalSpawn = arrAmount[animationStyleBunga3Baru][speedBunga3Baru][amountBunga3];
			partikelBunga4.intervalSpawn = arrAmount[animationStyleBunga4Baru][speedBunga4Baru][amountBunga4];

			// color
			if (enableCustomColorBunga1Baru == true) {
				// The custom colour is pushed when its value or the enable flag changed;
				// customColorBunga fields start at 0 and the preference default is -1, so the
				// first enabled pass always applies it.
				if (customColorBunga1 != customColorBunga1Baru
						|| enableCustomColorBunga1 != enableCustomColorBunga1Baru) {
					customColorBunga1 = customColorBunga1Baru;
					partikelBunga1.setCustomColor(getColorFromInt(customColorBunga1));
				}
			} else {
				if (colorBunga1 != colorBunga1Baru || enableCustomColorBunga1 != enableCustomColorBunga1Baru) {
					colorBunga1 = colorBunga1Baru;
					partikelBunga1.setColor(colorBunga1);
				}
			}
			// Stored after the branch so that turning custom colour off triggers the palette path
			// on this same call.
			enableCustomColorBunga1 = enableCustomColorBunga1Baru;

			if (enableCustomColorBunga2Baru == true) {
				if (customColorBunga2 != customColorBunga2Baru
						|| enableCustomColorBunga2 != enableCustomColorBunga2Baru) {
					customColorBunga2 = customColorBunga2Baru;
					partikelBunga2.setCustomColor(getColorFromInt(customColorBunga2));
				}
			} else {
				if (colorBunga2 != colorBunga2Baru || enableCustomColorBunga2 != enableCustomColorBunga2Baru) {
					colorBunga2 = colorBunga2Baru;
					partikelBunga2.setColor(colorBunga2);
				}
			}
			enableCustomColorBunga2 = enableCustomColorBunga2Baru;

			if (enableCustomColorBunga3Baru == true) {
				if (customColorBunga3 != customColorBunga3Baru
						|| enableCustomColorBunga3 != enableCustomColorBunga3Baru) {
					customColorBunga3 = customColorBunga3Baru;
					partikelBunga3.setCustomColor(getColorFromInt(customColorBunga3));
				}
			} else {
				if (colorBunga3 != colorBunga3Baru || enableCustomColorBunga3 != enableCustomColorBunga3Baru) {
					colorBunga3 = colorBunga3Baru;
					partikelBunga3.setColor(colorBunga3);
				}
			}
			enableCustomColorBunga3 = enableCustomColorBunga3Baru;

			if (enableCustomColorBunga4Baru == true) {
				if (customColorBunga4 != customColorBunga4Baru
						|| enableCustomColorBunga4 != enableCustomColorBunga4Baru) {
					customColorBunga4 = customColorBunga4Baru;
					partikelBunga4.setCustomColor(getColorFromInt(customColorBunga4));
				}
			} else {
				if (colorBunga4 != colorBunga4Baru || enableCustomColorBunga4 != enableCustomColorBunga4Baru) {
					colorBunga4 = colorBunga4Baru;
					partikelBunga4.setColor(colorBunga4);
				}
			}
			enableCustomColorBunga4 = enableCustomColorBunga4Baru;
			// image

			if (headBunga1 != headBunga1Baru) {
				// Clears the head atlas and loads arrHead[head] at (0,0); indexes 0 to 6 are
				// valid.
				headBunga1 = headBunga1Baru;
				bunga1Texture.clearTextureAtlasSources();
				bunga1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga1Texture, this,
						arrHead[headBunga1], 0, 0);
				bunga1Texture.load();
			}
			if (headBunga2 != headBunga2Baru) {
				headBunga2 = headBunga2Baru;
				bunga2Texture.clearTextureAtlasSources();
				bunga2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga2Texture, this,
						arrHead[headBunga2], 0, 0);
				bunga2Texture.load();
			}
			if (headBunga3 != headBunga3Baru) {
				headBunga3 = headBunga3Baru;
				bunga3Texture.clearTextureAtlasSources();
				bunga3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga3Texture, this,
						arrHead[headBunga3], 0, 0);
				bunga3Texture.load();
			}
			if (headBunga4 != headBunga4Baru) {
				headBunga4 = headBunga4Baru;
				bunga4Texture.clearTextureAtlasSources();
				bunga4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga4Texture, this,
						arrHead[headBunga4], 0, 0);
				bunga4Texture.load();
			}

			// speed
			if (speedBunga1 != speedBunga1Baru || directionBunga1 != directionBunga1Baru) {
				// directionBungaN starts at -1, so the first applied pass always resets emitter
				// positions and speeds. Example: direction 0 at speed 2 gives group 1 an x speed
				// range of 0 to 0 and y of 670 to 710.
				speedBunga1 = speedBunga1Baru;
				directionBunga1 = directionBunga1Baru;
				partikelBunga1.resetEmiter(emiterPositionG1[directionBunga1][0], emiterPositionG1[directionBunga1][1],
						emiterPositionG1[directionBunga1][2], emiterPositionG1[directionBunga1][3],
						emiterPositionG2[directionBunga1][0], emiterPositionG2[directionBunga1][1],
						emiterPositionG2[directionBunga1][2], emiterPositionG2[directionBunga1][3],
						emiterPositionG3[directionBunga1][0], emiterPositionG3[directionBunga1][1],
						emiterPositionG3[directionBunga1][2], emiterPositionG3[directionBunga1][3],
						emiterPositionG4[directionBunga1][0], emiterPositionG4[directionBunga1][1],
						emiterPositionG4[directionBunga1][2], emiterPositionG4[directionBunga1][3]);
				// Sixteen values, four per group (x min, x max, y min, y max), each chosen by
				// direction row and speed column from the per-group tables.
				partikelBunga1.setKecepatan(arrSpeedXMinG1[directionBunga1][speedBunga1],
						arrSpeedXMaxG1[directionBunga1][speedBunga1], arrSpeedYMinG1[directionBunga1][speedBunga1],
						arrSpeedYMaxG1[directionBunga1][speedBunga1], arrSpeedXMinG2[directionBunga1][speedBunga1],
						arrSpeedXMaxG2[directionBunga1][speedBunga1], arrSpeedYMinG2[directionBunga1][speedBunga1],
						arrSpeedYMaxG2[directionBunga1][speedBunga1], arrSpeedXMinG3[directionBunga1][speedBunga1],
						arrSpeedXMaxG3[directionBunga1][speedBunga1], arrSpeedYMinG3[directionBunga1][speedBunga1],
						arrSpeedYMaxG3[directionBunga1][speedBunga1], arrSpeedXMinG4[directionBunga1][speedBunga1],
						arrSpeedXMaxG4[directionBunga1][speedBunga1], arrSpeedYMinG4[directionBunga1][speedBunga1],
						arrSpeedYMaxG4[directionBunga1][speedBunga1]);
			}
			if (speedBunga2 != speedBunga2Baru || directionBunga2 != directionBunga2Baru) {
				speedBunga2 = speedBunga2Baru;
				directionBunga2 = directionBunga2Baru;
				partikelBunga2.resetEmiter(emiterPositionG1[directionBunga2][0], emiterPositionG1[directionBunga2][1],
						emiterPositionG1[directionBunga2][2], emiterPositionG1[directionBunga2][3],
						emiterPositionG2[directionBunga2][0], emiterPositionG2[directionBunga2][1],
						emiterPositionG2[directionBunga2][2], emiterPositionG2[directionBunga2][3],
						emiterPositionG3[directionBunga2][0], emiterPositionG3[directionBunga2][1],
						emiterPositionG3[directionBunga2][2], emiterPositionG3[directionBunga2][3],
						emiterPositionG4[directionBunga2][0], emiterPositionG4[directionBunga2][1],
						emiterPositionG4[directionBunga2][2], emiterPositionG4[directionBunga2][3]);
				partikelBunga2.setKecepatan(arrSpeedXMinG1[directionBunga2][speedBunga2],
						arrSpeedXMaxG1[directionBunga2][speedBunga2], arrSpeedYMinG1[directionBunga2][speedBunga2],
						arrSpeedYMaxG1[directionBunga2][speedBunga2], arrSpeedXMinG2[directionBunga2][speedBunga2],
						arrSpeedXMaxG2[directionBunga2][speedBunga2], arrSpeedYMinG2[directionBunga2][speedBunga2],
						arrSpeedYMaxG2[directionBunga2][speedBunga2], arrSpeedXMinG3[directionBunga2][speedBunga2],
						arrSpeedXMaxG3[directionBunga2][speedBunga2], arrSpeedYMinG3[directionBunga2][speedBunga2],
						arrSpeedYMaxG3[directionBunga2][speedBunga2], arrSpeedXMinG4[directionBunga2][speedBunga2],
						arrSpeedXMaxG4[directionBunga2][speedBunga2], arrSpeedYMinG4[directionBunga2][speedBunga2],
						arrSpeedYMaxG4[directionBunga2][speedBunga2]);
			}
			if (speedBunga3 != speedBunga3Baru || directionBunga3 != directionBunga3Baru) {
				speedBunga3 = speedBunga3Baru;
				directionBunga3 = directionBunga3Baru;
				partikelBunga3.resetEmiter(emiterPositionG1[directionBunga3][0], emiterPositionG1[directionBunga3][1],
						emiterPositionG1[directionBunga3][2], emiterPositionG1[directionBunga3][3],
						emiterPositionG2[directionBunga3][0], emiterPositionG2[directionBunga3][1],
						emiterPositionG2[directionBunga3][2], emiterPositionG2[directionBunga3][3],
						emiterPositionG3[directionBunga3][0], emiterPositionG3[directionBunga3][1],
						emiterPositionG3[directionBunga3][2], emiterPositionG3[directionBunga3][3],
						emiterPositionG4[directionBunga3][0], emiterPositionG4[directionBunga3][1],
						emiterPositionG4[directionBunga3][2], emiterPositionG4[directionBunga3][3]);
				partikelBunga3.setKecepatan(arrSpeedXMinG1[directionBunga3][speedBunga3],
						arrSpeedXMaxG1[directionBunga3][speedBunga3], arrSpeedYMinG1[directionBunga3][speedBunga3],
						arrSpeedYMaxG1[directionBunga3][speedBunga3], arrSpeedXMinG2[directionBunga3][speedBunga3],
						arrSpeedXMaxG2[directionBunga3][speedBunga3], arrSpeedYMinG2[directionBunga3][speedBunga3],
						arrSpeedYMaxG2[directionBunga3][speedBunga3], arrSpeedXMinG3[directionBunga3][speedBunga3],
						arrSpeedXMaxG3[directionBunga3][speedBunga3], arrSpeedYMinG3[directionBunga3][speedBunga3],
						arrSpeedYMaxG3[directionBunga3][speedBunga3], arrSpeedXMinG4[directionBunga3][speedBunga3],
						arrSpeedXMaxG4[directionBunga3][speedBunga3], arrSpeedYMinG4[directionBunga3][speedBunga3],
						arrSpeedYMaxG4[directionBunga3][speedBunga3]);
			}
			if (speedBunga4 != speedBunga4Baru || directionBunga4 != directionBunga4Baru) {
				speedBunga4 = speedBunga4Baru;
				directionBunga4 = directionBunga4Baru;
				partikelBunga4.resetEmiter(emiterPositionG1[directionBunga4][0], emiterPositionG1[directionBunga4][1],
						emiterPositionG1[directionBunga4][2], emiterPositionG1[directionBunga4][3],
						emiterPositionG2[directionBunga4][0], emiterPositionG2[directionBunga4][1],
						emiterPositionG2[directionBunga4][2], emiterPositionG2[directionBunga4][3],
						emiterPositionG3[directionBunga4][0], emiterPositionG3[directionBunga4][1],
						emiterPositionG3[directionBunga4][2], emiterPositionG3[directionBunga4][3],
						emiterPositionG4[directionBunga4][0], emiterPositionG4[directionBunga4][1],
						emiterPositionG4[directionBunga4][2], emiterPositionG4[directionBunga4][3]);
				partikelBunga4.setKecepatan(arrSpeedXMinG1[directionBunga4][speedBunga4],
						arrSpeedXMaxG1[directionBunga4][speedBunga4], arrSpeedYMinG1[directionBunga4][speedBunga4],
						arrSpeedYMaxG1[directionBunga4][speedBunga4], arrSpeedXMinG2[directionBunga4][speedBunga4],
						arrSpeedXMaxG2[directionBunga4][speedBunga4], arrSpeedYMinG2[directionBunga4][speedBunga4],
						arrSpeedYMaxG2[directionBunga4][speedBunga4], arrSpeedXMinG3[directionBunga4][speedBunga4],
						arrSpeedXMaxG3[directionBunga4][speedBunga4], arrSpeedYMinG3[directionBunga4][speedBunga4],
						arrSpeedYMaxG3[directionBunga4][speedBunga4], arrSpeedXMinG4[directionBunga4][speedBunga4],
						arrSpeedXMaxG4[directionBunga4][speedBunga4], arrSpeedYMinG4[directionBunga4][speedBunga4],
						arrSpeedYMaxG4[directionBunga4][speedBunga4]);
			}

			// Body alpha
			if (alphaBunga1 != alphaBunga1Baru) {
				// alphaBungaN starts at -1, but the else branch stores the real value before
				// assets exist and the constructor path sets it, so this only fires on later
				// changes.
				alphaBunga1 = alphaBunga1Baru;
				partikelBunga1.setAlpha(alphaBunga1 / 100);
			}
			if (alphaBunga2 != alphaBunga2Baru) {
				alphaBunga2 = alphaBunga2Baru;
				partikelBunga2.setAlpha(alphaBunga2 / 100);
			}
			if (alphaBunga3 != alphaBunga3Baru) {
				alphaBunga3 = alphaBunga3Baru;
				partikelBunga3.setAlpha(alphaBunga3 / 100);
			}
			if (alphaBunga4 != alphaBunga4Baru) {
				alphaBunga4 = alphaBunga4Baru;
				partikelBunga4.setAlpha(alphaBunga4 / 100);
			}

			// Tail alpha
			if (alphaTailBunga1 != alphaTailBunga1Baru) {
				// Tail alpha starts at -1, so the first applied pass always sets it; 50 percent
				// becomes 0.5.
				alphaTailBunga1 = alphaTailBunga1Baru;
				partikelBunga1.setAlphaTail(alphaTailBunga1 / 100);
			}
			if (alphaTailBunga2 != alphaTailBunga2Baru) {
				alphaTailBunga2 = alphaTailBunga2Baru;
				partikelBunga2.setAlphaTail(alphaTailBunga2 / 100);
			}
			if (alphaTailBunga3 != alphaTailBunga3Baru) {
				alphaTailBunga3 = alphaTailBunga3Baru;
				partikelBunga3.setAlphaTail(alphaTailBunga3 / 100);
			}
			if (alphaTailBunga4 != alphaTailBunga4Baru) {
				alphaTailBunga4 = alphaTailBunga4Baru;
				partikelBunga4.setAlphaTail(alphaTailBunga4 / 100);
			}

			// Tail Length
			if (lengthTailBunga1 != lengthTailBunga1Baru) {
				// Tail length is scaled by 12, so the default 50 becomes 600.
				lengthTailBunga1 = lengthTailBunga1Baru;
				partikelBunga1.setLengthTail(lengthTailBunga1 * 12);
			}
			if (lengthTailBunga2 != lengthTailBunga2Baru) {
				lengthTailBunga2 = lengthTailBunga2Baru;
				partikelBunga2.setLengthTail(lengthTailBunga2 * 12);
			}
			if (lengthTailBunga3 != lengthTailBunga3Baru) {
				lengthTailBunga3 = lengthTailBunga3Baru;
				partikelBunga3.setLengthTail(lengthTailBunga3 * 12);
			}
			if (lengthTailBunga4 != lengthTailBunga4Baru) {
				lengthTailBunga4 = lengthTailBunga4Baru;
				partikelBunga4.setLengthTail(lengthTailBunga4 * 12);
			}

			// Glow alpha
			if (alphaGlowBunga1 != alphaGlowBunga1Baru) {
				// Glow alpha follows the same percent-to-fraction rule as the body and tail.
				alphaGlowBunga1 = alphaGlowBunga1Baru;
				partikelBunga1.setAlphaGlow(alphaGlowBunga1 / 100);
			}
			if (alphaGlowBunga2 != alphaGlowBunga2Baru) {
				alphaGlowBunga2 = alphaGlowBunga2Baru;
				partikelBunga2.setAlphaGlow(alphaGlowBunga2 / 100);
			}
			if (alphaGlowBunga3 != alphaGlowBunga3Baru) {
				alphaGlowBunga3 = alphaGlowBunga3Baru;
				partikelBunga3.setAlphaGlow(alphaGlowBunga3 / 100);
			}
			if (alphaGlowBunga4 != alphaGlowBunga4Baru) {
				alphaGlowBunga4 = alphaGlowBunga4Baru;
				partikelBunga4.setAlphaGlow(alphaGlowBunga4 / 100);
			}

			// size
			if (sizeBunga1 != sizeBunga1Baru) {
				// Size indexes 0 to 3 give scale ranges; index 1 gives 0.45 to 0.65.
				sizeBunga1 = sizeBunga1Baru;
				partikelBunga1.setScale(arrSizeMin[sizeBunga1], arrSizeMax[sizeBunga1]);
			}
			if (sizeBunga2 != sizeBunga2Baru) {
				sizeBunga2 = sizeBunga2Baru;
				partikelBunga2.setScale(arrSizeMin[sizeBunga2], arrSizeMax[sizeBunga2]);
			}
			if (sizeBunga3 != sizeBunga3Baru) {
				sizeBunga3 = sizeBunga3Baru;
				partikelBunga3.setScale(arrSizeMin[sizeBunga3], arrSizeMax[sizeBunga3]);
			}
			if (sizeBunga4 != sizeBunga4Baru) {
				sizeBunga4 = sizeBunga4Baru;
				partikelBunga4.setScale(arrSizeMin[sizeBunga4], arrSizeMax[sizeBunga4]);
			}

			// glow size
			if (sizeGlowBunga1 != sizeGlowBunga1Baru) {
				// Glow indexes 0 to 2 give 1, 1.8 and 2.5.
				sizeGlowBunga1 = sizeGlowBunga1Baru;
				partikelBunga1.setScaleGlow(arrSizeGlow[sizeGlowBunga1]);
			}
			if (sizeGlowBunga2 != sizeGlowBunga2Baru) {
				sizeGlowBunga2 = sizeGlowBunga2Baru;
				partikelBunga2.setScaleGlow(arrSizeGlow[sizeGlowBunga2]);
			}
			if (sizeGlowBunga3 != sizeGlowBunga3Baru) {
				sizeGlowBunga3 = sizeGlowBunga3Baru;
				partikelBunga3.setScaleGlow(arrSizeGlow[sizeGlowBunga3]);
			}
			if (sizeGlowBunga4 != sizeGlowBunga4Baru) {
				sizeGlowBunga4 = sizeGlowBunga4Baru;
				partikelBunga4.setScaleGlow(arrSizeGlow[sizeGlowBunga4]);
			}

			// rotation mode
			if (rotationModeBunga1 != rotationModeBunga1Baru || rotationSpeedBunga1 != rotationSpeedBunga1Baru) {
				// Mode and speed are set together because setRotation takes both; speed index 1
				// gives 4 to 5.
				rotationModeBunga1 = rotationModeBunga1Baru;
				rotationSpeedBunga1 = rotationSpeedBunga1Baru;
				partikelBunga1.setRotation(rotationModeBunga1, arrRotationSpeedMin[rotationSpeedBunga1],
						arrRotationSpeedMax[rotationSpeedBunga1]);
			}
			if (rotationModeBunga2 != rotationModeBunga2Baru || rotationSpeedBunga2 != rotationSpeedBunga2Baru) {
				rotationModeBunga2 = rotationModeBunga2Baru;
				rotationSpeedBunga2 = rotationSpeedBunga2Baru;
				partikelBunga2.setRotation(rotationModeBunga2, arrRotationSpeedMin[rotationSpeedBunga2],
						arrRotationSpeedMax[rotationSpeedBunga2]);
			}
			if (rotationModeBunga3 != rotationModeBunga3Baru || rotationSpeedBunga3 != rotationSpeedBunga3Baru) {
				rotationModeBunga3 = rotationModeBunga3Baru;
				rotationSpeedBunga3 = rotationSpeedBunga3Baru;
				partikelBunga3.setRotation(rotationModeBunga3, arrRotationSpeedMin[rotationSpeedBunga3],
						arrRotationSpeedMax[rotationSpeedBunga3]);
			}
			if (rotationModeBunga4 != rotationModeBunga4Baru || rotationSpeedBunga4 != rotationSpeedBunga4Baru) {
				rotationModeBunga4 = rotationModeBunga4Baru;
				rotationSpeedBunga4 = rotationSpeedBunga4Baru;
				partikelBunga4.setRotation(rotationModeBunga4, arrRotationSpeedMin[rotationSpeedBunga4],
						arrRotationSpeedMax[rotationSpeedBunga4]);
			}

		} else {
			// jgn ada shift position
			backgroundPattern = backgroundPatternBaru;
			Koordinat.currentPattern = backgroundPattern;
			// Only values that onCreateResources reads while building the pattern and particle
			// systems are stored here; fields such as growingPosition, direction and patternZoom
			// keep their sentinels so the post-creation pass applies them.
			patternColor = patternColorBaru;
			colorBunga1 = colorBunga1Baru;
			colorBunga2 = colorBunga2Baru;
			colorBunga3 = colorBunga3Baru;
			colorBunga4 = colorBunga4Baru;
			speedBunga1 = speedBunga1Baru;
			speedBunga2 = speedBunga2Baru;
			speedBunga3 = speedBunga3Baru;
			speedBunga4 = speedBunga4Baru;
			alphaBunga1 = alphaBunga1Baru;
			alphaBunga2 = alphaBunga2Baru;
			alphaBunga3 = alphaBunga3Baru;
			alphaBunga4 = alphaBunga4Baru;
			sizeBunga1 = sizeBunga1Baru;
			sizeBunga2 = sizeBunga2Baru;
			sizeBunga3 = sizeBunga3Baru;
			sizeBunga4 = sizeBunga4Baru;
			rotationModeBunga1 = rotationModeBunga1Baru;
			rotationModeBunga2 = rotationModeBunga2Baru;
			rotationModeBunga3 = rotationModeBunga3Baru;
			rotationModeBunga4 = rotationModeBunga4Baru;
			rotationSpeedBunga1 = rotationSpeedBunga1Baru;
			rotationSpeedBunga2 = rotationSpeedBunga2Baru;
			rotationSpeedBunga3 = rotationSpeedBunga3Baru;
			rotationSpeedBunga4 = rotationSpeedBunga4Baru;
		}

	}

	/**
	 * Opens the preference file, registers this service for changes and immediately loads every
	 * setting with a null key; at that point assetsCreated is false, so only the storing branch
	 * runs.
	 */
	public void initializePreferences() {
		// settings
		mSharedPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mSharedPreferences.registerOnSharedPreferenceChangeListener(this);
		this.onSharedPreferenceChanged(this.mSharedPreferences, null);
	}

	/**
	 * One camera shared by engine options, emitters, coordinate mapping and screenshots; reframed
	 * on orientation changes and panned by offsets.
	 */
	SmoothCamera zoomCamera;
	/**
	 * Camera units per screen pixel, recomputed by loadOrientation and onSurfaceChanged; both
	 * touch handlers multiply raw pixels by these.
	 */
	public float scaleX;
	public float scaleY;

	/**
	 * Creates the camera before any resource or scene callback; AndEngine calls this first.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		// A SmoothCamera moves its centre toward targets at most 120 units per second on each
		// axis, which turns the setCenter calls in onOffsetsChanged into a glide.
		zoomCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 120, 120, 5);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), zoomCamera);
	}

	/**
	 * Created in onCreateResources, shown when the screenshot preference is set and hit-tested in
	 * onCommand.
	 */
	ScreenshotButton screenshotButton;
	/**
	 * Held statically, so any code reading these fields sees null until onCreateResources assigns
	 * them.
	 */
	public static BitmapTextureAtlas glowTexture;
	public static ITextureRegion glowRegion;
	public static BitmapTextureAtlas ekorTexture;
	public static ITextureRegion ekorRegion;
	public static BitmapTextureAtlas customTexture;


	/**
	 * Groups the three colour blobs and the elongated sprite so one visibility switch shows or
	 * hides them together.
	 */
	Entity aurora = new Entity();
	/**
	 * Glitter emitter; onTouchEvent moves its centre to the mapped touch point.
	 */
	PointParticleEmitter peBlink = new PointParticleEmitter(0, 0);
	/**
	 * Kept as a field so onSharedPreferenceChanged can reset its scale range when the glitter size
	 * changes.
	 */
	ScaleParticleModifier<UncoloredSprite> scalePM = new ScaleParticleModifier<UncoloredSprite>(0, 1, .8f, .1f);

	/**
	 * Builds every texture, sprite, modifier and particle system, then marks assets as created and
	 * replays the preferences so the applying branch configures them; the callback is invoked
	 * last.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// Must run before the sprites are built because backgroundColor, backgroundPattern,
		// patternColor and the per-system indexes read here choose the initial assets and colours.
		initializePreferences();
		scene = new Scene();
		scene.setBackground(new Background(Warna.background[backgroundColor]));

		// All createFromAsset calls after this resolve file names under the gfx/ asset folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlas screenshotTexture = new BitmapTextureAtlas(getTextureManager(), 60, 60,
				TextureOptions.BILINEAR);
		ITextureRegion screenshotRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(screenshotTexture,
				this, "screenshot.png", 0, 0);
		screenshotTexture.load();
		screenshotButton = new ScreenshotButton(0, 0, screenshotRegion, this.getVertexBufferObjectManager());

		// glow
		glowTexture = new BitmapTextureAtlas(getTextureManager(), 100, 100, TextureOptions.BILINEAR);
		glowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(glowTexture, this, "glow.png", 0, 0);
		glowTexture.load();

		// ekor
		ekorTexture = new BitmapTextureAtlas(getTextureManager(), 600, 30, TextureOptions.BILINEAR);
		ekorRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ekorTexture, this, "ekor.png", 0, 0);
		ekorTexture.load();

		// pattern
		patternTexture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		// Loads the pattern chosen by the stored preference; the sprite sits at (-100, -100),
		// overhanging the camera area.
		patternRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(patternTexture, this,
				arrPattern[backgroundPattern], 0, 0);
		patternTexture.load();
		pattern = new Sprite(-100, -100, patternRegion, this.getVertexBufferObjectManager());

		// color modifier
		ColorModifier cm = new ColorModifier(5, 1, 1, 0, 1, 0, 0);
		ColorModifier cm2 = new ColorModifier(5, 1, 0, 1, 1, 0, 0);
		ColorModifier cm3 = new ColorModifier(5, 0, 0, 1, 1, 0, 1);
		ColorModifier cm4 = new ColorModifier(5, 0, 0, 1, 0, 1, 1);
		ColorModifier cm5 = new ColorModifier(5, 0, 1, 0, 0, 1, 1);
		ColorModifier cm6 = new ColorModifier(5, 1, 1, 0, 0, 1, 0);
		// Six five-second steps move the tint red, yellow, green, cyan, blue, magenta and back to
		// red, and the loop repeats the 30-second cycle; used for pattern colour -1.
		SequenceEntityModifier sm = new SequenceEntityModifier(cm, cm2, cm3, cm4, cm5, cm6);
		colorLoopModifier = new LoopEntityModifier(sm);

		// Twenty seconds from black to white and twenty back, looped; used for pattern colour -2.
		ColorModifier cmbw = new ColorModifier(20, 0, 1, 0, 1, 0, 1);
		ColorModifier cmbw2 = new ColorModifier(20, 1, 0, 1, 0, 1, 0);
		SequenceEntityModifier smbw = new SequenceEntityModifier(cmbw, cmbw2);
		colorBWLoopModifier = new LoopEntityModifier(smbw);

		// register colormodifier+set alpha+set color
		if (patternColor == -2) {
			// The initial pattern tint uses the value stored before assets existed; -2 and -1
			// register a loop, any other value indexes Warna.pattern.
			pattern.registerEntityModifier(colorBWLoopModifier);
		} else if (patternColor == -1) {
			pattern.registerEntityModifier(colorLoopModifier);
		} else {
			pattern.setColor(Warna.pattern[patternColor]);
		}
		pattern.setAlpha((float) patternOpacity / 100);

		// Bunga
		bunga1Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50, TextureOptions.BILINEAR);
		// Each system gets its own 50 by 50 atlas so its head image can be replaced without
		// affecting the others.
		bunga2Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50, TextureOptions.BILINEAR);
		bunga3Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50, TextureOptions.BILINEAR);
		bunga4Texture = new BitmapTextureAtlas(getTextureManager(), 50, 50, TextureOptions.BILINEAR);

		// All four start with bunga1.png, which is arrHead[0], matching the 0 that headBungaN
		// fields start with.
		bunga1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga1Texture, this, "bunga1.png", 0, 0);
		bunga2Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga2Texture, this, "bunga1.png", 0, 0);
		bunga3Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga3Texture, this, "bunga1.png", 0, 0);
		bunga4Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bunga4Texture, this, "bunga1.png", 0, 0);

		bunga1Texture.load();
		bunga2Texture.load();
		bunga3Texture.load();
		bunga4Texture.load();

		// object
		emiterPartikel1 = new EmiterPartikel(emiterPositionG1[0][0], emiterPositionG1[0][1], emiterPositionG1[0][2],
				emiterPositionG1[0][3]);

		// Placeholder emitters on the first line of group 1; the applied preference pass replaces
		// them with the chosen shape and direction.
		emiterPartikel2 = new EmiterPartikel(emiterPositionG1[0][0], emiterPositionG1[0][1], emiterPositionG1[0][2],
				emiterPositionG1[0][3]);

		emiterPartikel3 = new EmiterPartikel(emiterPositionG1[0][0], emiterPositionG1[0][1], emiterPositionG1[0][2],
				emiterPositionG1[0][3]);

		emiterPartikel4 = new EmiterPartikel(emiterPositionG1[0][0], emiterPositionG1[0][1], emiterPositionG1[0][2],
				emiterPositionG1[0][3]);

		// The initial interval comes from arrAmountMove by speed and amount index; the applied
		// pass later overwrites intervalSpawn using arrAmount with the animation style as well.
		partikelBunga1 = new SistemPartikel(emiterPartikel1, arrAmountMove[speedBunga1][amountBunga1], 1, 3, 40,
				bunga1Region, getVertexBufferObjectManager(), scene);
		partikelBunga1.setColor(colorBunga1);
		partikelBunga1.setAlpha(alphaBunga1 / 100);
		partikelBunga1.setScale(arrSizeMin[sizeBunga1], arrSizeMax[sizeBunga1]);
		partikelBunga1.setRotation(rotationModeBunga1, arrRotationSpeedMin[rotationSpeedBunga1],
				arrRotationSpeedMax[rotationSpeedBunga1]);

		partikelBunga2 = new SistemPartikel(emiterPartikel2, arrAmountMove[speedBunga2][amountBunga2], 1, 3, 40,
				bunga2Region, getVertexBufferObjectManager(), scene);
		partikelBunga2.setColor(colorBunga2);
		partikelBunga2.setAlpha(alphaBunga2 / 100);
		partikelBunga2.setScale(arrSizeMin[sizeBunga2], arrSizeMax[sizeBunga2]);
		partikelBunga2.setRotation(rotationModeBunga2, arrRotationSpeedMin[rotationSpeedBunga2],
				arrRotationSpeedMax[rotationSpeedBunga2]);

		partikelBunga3 = new SistemPartikel(emiterPartikel3, arrAmountMove[speedBunga3][amountBunga3], 1, 3, 40,
				bunga3Region, getVertexBufferObjectManager(), scene);
		partikelBunga3.setColor(colorBunga3);
		partikelBunga3.setAlpha(alphaBunga3 / 100);
		partikelBunga3.setScale(arrSizeMin[sizeBunga3], arrSizeMax[sizeBunga3]);
		partikelBunga3.setRotation(rotationModeBunga3, arrRotationSpeedMin[rotationSpeedBunga3],
				arrRotationSpeedMax[rotationSpeedBunga3]);

		// The fourth system is a SistemPartikelTouch, which onCommand feeds tap positions through
		// spawn.
		partikelBunga4 = new SistemPartikelTouch(emiterPartikel4, arrAmountMove[speedBunga4][amountBunga4], 1, 3,
				40, bunga4Region, getVertexBufferObjectManager(), scene);
		partikelBunga4.setColor(colorBunga4);
		partikelBunga4.setAlpha(alphaBunga4 / 100);
		partikelBunga4.setScale(arrSizeMin[sizeBunga4], arrSizeMax[sizeBunga4]);
		partikelBunga4.setRotation(rotationModeBunga4, arrRotationSpeedMin[rotationSpeedBunga4],
				arrRotationSpeedMax[rotationSpeedBunga4]);

		// Gradasi
		gradasiTexture = new BitmapTextureAtlas(getTextureManager(), 800, 800, TextureOptions.BILINEAR);
		// Starts with gradient1.jpg; the applied pass reloads the atlas from arrGradient once the
		// mode is known.
		gradasiRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gradasiTexture, this, "gradient1.jpg", 0,
				0);

		gradasiTexture.load();

		// Dithering is enabled before each draw of the gradient, which softens visible colour
		// bands in smooth gradients.
		gradasi = new Sprite(0, 0, gradasiRegion, this.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		// Scaled 1.25 times so the 800 by 800 image covers the camera area.
		gradasi.setScale(1.25f);

		// A 1000 by 1000 rectangle at (-100, -100) covers the whole world; its colour and alpha
		// follow the background setting.
		rec = new Rectangle(-100, -100, 1000, 1000, this.getVertexBufferObjectManager());

		// gradasi bulat
		gradasiBulatTexture = new BitmapTextureAtlas(getTextureManager(), 400, 400, TextureOptions.BILINEAR);
		// One soft round image shared by the three colour blobs and the elongated sprite.
		gradasiBulatRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gradasiBulatTexture, this,
				"gradasi2.png", 0, 0);
		gradasiBulatTexture.load();

		// ModifierGradasiBulat
		ColorModifier cm_merah_hijau = new ColorModifier(15, 1, 0, 0, 1, 0, 0);
		// Each step lasts 15 seconds: red to green, green to blue and blue to red.
		ColorModifier cm_hijau_biru = new ColorModifier(15, 0, 0, 1, 0, 0, 1);
		ColorModifier cm_biru_merah = new ColorModifier(15, 0, 1, 0, 0, 1, 0);

		ColorModifier cm_merah_hijau2 = new ColorModifier(15, 1, 0, 0, 1, 0, 0);
		ColorModifier cm_hijau_biru2 = new ColorModifier(15, 0, 0, 1, 0, 0, 1);
		ColorModifier cm_biru_merah2 = new ColorModifier(15, 0, 1, 0, 0, 1, 0);

		ColorModifier cm_merah_hijau3 = new ColorModifier(15, 1, 0, 0, 1, 0, 0);
		ColorModifier cm_hijau_biru3 = new ColorModifier(15, 0, 0, 1, 0, 0, 1);
		ColorModifier cm_biru_merah3 = new ColorModifier(15, 0, 1, 0, 0, 1, 0);

		// The three sequences run the same cycle from different starting points, red, green and
		// blue, matching the initial tints of the three blobs so registering the loops causes no
		// jump.
		SequenceEntityModifier sm_gradasi_1 = new SequenceEntityModifier(cm_merah_hijau, cm_hijau_biru, cm_biru_merah);
		SequenceEntityModifier sm_gradasi_2 = new SequenceEntityModifier(cm_hijau_biru2, cm_biru_merah2,
				cm_merah_hijau2);
		SequenceEntityModifier sm_gradasi_3 = new SequenceEntityModifier(cm_biru_merah3, cm_merah_hijau3,
				cm_hijau_biru3);

		// Registered only in background mode 4 and above with dynamic colour on, and removed when
		// leaving mode 4.
		lm_1 = new LoopEntityModifier(sm_gradasi_1);
		lm_2 = new LoopEntityModifier(sm_gradasi_2);
		lm_3 = new LoopEntityModifier(sm_gradasi_3);

		// Bulet
		gradasiBulatMerah = new Sprite(-100, 250, gradasiBulatRegion, this.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		// Scaled four times from the 400 by 400 image and half transparent.
		gradasiBulatMerah.setScale(4);
		gradasiBulatMerah.setColor(Color.RED);
		gradasiBulatMerah.setAlpha(0.5f);

		gradasiBulatHijau = new Sprite(250, 200, gradasiBulatRegion, this.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		gradasiBulatHijau.setScale(4);
		gradasiBulatHijau.setColor(Color.GREEN);
		gradasiBulatHijau.setAlpha(0.5f);

		gradasiBulatBiru = new Sprite(500, 250, gradasiBulatRegion, this.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		gradasiBulatBiru.setScale(4);
		gradasiBulatBiru.setColor(Color.BLUE);
		gradasiBulatBiru.setAlpha(0.5f);

		// Source alpha and GL_ONE give additive blending, so overlapping blobs brighten;
		// onSharedPreferenceChanged may switch the source factor later.
		gradasiBulatMerah.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		gradasiBulatMerah.setBlendingEnabled(true);
		gradasiBulatHijau.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		gradasiBulatHijau.setBlendingEnabled(true);
		gradasiBulatBiru.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		gradasiBulatBiru.setBlendingEnabled(true);

		// Lonjong
		gradasiLonjong = new Sprite(200, 250, gradasiBulatRegion, this.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		// Stretched four times wide and 0.7 tall at 5 percent alpha with default blending.
		gradasiLonjong.setScaleX(4f);
		gradasiLonjong.setScaleY(0.7f);
		gradasiLonjong.setAlpha(0.05f);

		// glitter

		blinkTexture = new BitmapTextureAtlas(getTextureManager(), 25, 25, TextureOptions.BILINEAR);
		// Filled with blink1.png, arrGlitter[0], which matches glitterStyle starting at 0.
		blinkRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(blinkTexture, this, "blink1.png", 0, 0);
		blinkTexture.load();

		// Spawns between 20 and 30 particles per second with at most 50 alive at once.
		psBlink = new BatchedSpriteParticleSystem(peBlink, 20, 30, 50, blinkRegion,
				this.getVertexBufferObjectManager());
		// Each particle lives one second, flies at random speeds from -200 to 200 on both axes and
		// turns a full circle over two seconds.
		psBlink.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(1));
		psBlink.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-200, 200, -200, 200));
		psBlink.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 2f, 0, 360));
		psBlink.addParticleModifier(scalePM);
		// Spawning stays off until a touch goes down with glitter enabled.
		psBlink.setParticlesSpawnEnabled(false);

		// The flag must be set before the replay below, or the listener would only store values
		// instead of configuring the objects just built.
		assetsCreated = true;
		// Applies every setting whose remembered value differs from the new one, which the
		// sentinels guarantee for emitters, speeds, background mode and zoom.
		onSharedPreferenceChanged(mSharedPreferences, null);
		started=true;
		// Frames the camera for the current display and sets scaleX and scaleY before any touch
		// arrives.
		loadOrientation();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Registers the per-frame driver and hands the scene to the engine.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// FPSLogger is subclassed only as an update handler; onUpdate is replaced without calling
		// super, so nothing is logged.
		this.mEngine.registerUpdateHandler(new FPSLogger() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Ticks the four particle systems at most once per 30 ms of uptime. Example: last
				// tick at 1000 ms and a frame at 1035 ms gives 35 > 30, so it ticks; at 60 frames
				// per second that is about every second frame.
				if (SystemClock.uptimeMillis() - lastUpdated > 30) {
					lastUpdated = SystemClock.uptimeMillis();
					partikelBunga1.tick();
					partikelBunga2.tick();
					partikelBunga3.tick();
					partikelBunga4.tick();
				}
			}

			@Override
			public void reset() {

			}
		});
		pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
	}

	/**
	 * Returns the custom GL engine, passing the service as renderer listener.
	 */
	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new MyBaseWallpaperGLEngine(this);
	}

	/**
	 * Attaches entities in back-to-front order, since later children draw over earlier ones.
	 */
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {

		// Gradient, then tinted rectangle, then pattern, then the aurora group, so the pattern
		// sits above the colour layers and below the particles.
		scene.attachChild(gradasi);
		scene.attachChild(rec);
		scene.attachChild(pattern);

		aurora.attachChild(gradasiLonjong);
		aurora.attachChild(gradasiBulatMerah);
		aurora.attachChild(gradasiBulatHijau);
		aurora.attachChild(gradasiBulatBiru);
		scene.attachChild(aurora);

		// Attaches 40 entities from each system, the same 40 passed to each constructor,
		// interleaving the systems by index.
		for (int i = 0; i < 40; i++) {
			scene.attachChild(partikelBunga1.partikel[i]);
			scene.attachChild(partikelBunga2.partikel[i]);
			scene.attachChild(partikelBunga3.partikel[i]);
			scene.attachChild(partikelBunga4.partikel[i]);
		}

		// Glitter and the screenshot button come last so they draw over the particles.
		scene.attachChild(psBlink);
		scene.attachChild(screenshotButton);
		// Each instance of this service has its own screenCapture. Attaching an entity that
		// already has a parent throws in AndEngine, and that exception is swallowed here.
		try {
			scene.attachChild(screenCapture);
		} catch (Exception e) {
		}

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Required by IOffsetsChanged and left empty; scrolling reaches the camera through
	 * MyBaseWallpaperGLEngine.onOffsetsChanged.
	 */
	@Override
	public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
	}

	/**
	 * Wires the engine renderer into the wallpaper's GL surface and routes taps, touches, offsets,
	 * surface changes and visibility into the scene.
	 */
	protected class MyBaseWallpaperGLEngine extends GLWallpaperService.GLEngine {
		private EngineRenderer mEngineRenderer;
		private ConfigChooser mConfigChooser;

		public MyBaseWallpaperGLEngine(final IRendererListener pRendererListener) {
			super();

			// The field is null on each construction, so this always runs: it turns multisampling
			// off and builds a chooser from that setting.
			if (this.mConfigChooser == null) {
				LiveWallpaperService.this.mEngine.getEngineOptions().getRenderOptions().setMultiSampling(false);
				this.mConfigChooser = new ConfigChooser(LiveWallpaperService.this.mEngine.getEngineOptions()
						.getRenderOptions().isMultiSampling());
			}
			this.setEGLConfigChooser(this.mConfigChooser);

			this.mEngineRenderer = new EngineRenderer(LiveWallpaperService.this.mEngine, this.mConfigChooser,
					pRendererListener);
			this.setRenderer(this.mEngineRenderer);

			// Renders continuously so the particle animation keeps running without explicit redraw
			// requests.
			this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		}

		/**
		 * Reframes the camera whenever the surface size changes, both orientations recentred on
		 * (400, 400). Example: landscape 1920 by 1080 gives scaleX = 800 / 1920 ≈ 0.417 and scaleY
		 * = 480 / 1080 ≈ 0.444.
		 */
		@Override
		public void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
			super.onSurfaceChanged(holder, format, width, height);
			if (height > width) {
				zoomCamera.set(160, 0, 640, 800);
				zoomCamera.setCenterDirect(400, 400);
				isLandscape = false;
			} else {
				zoomCamera.set(0, 160, 800, 640);
				zoomCamera.setCenterDirect(400, 400);
				isLandscape = true;
			}

			// Updates the static screen size that loadOrientation also writes.
			LiveWallpaperService.height = height;
			LiveWallpaperService.width = width;

			scaleX = zoomCamera.getWidth() / width;
			scaleY = zoomCamera.getHeight() / height;
		}

		/**
		 * Handles wallpaper tap commands: the screenshot button gets first claim, then the first
		 * three systems, and otherwise the fourth system spawns at the point.
		 */
		@Override
		public Bundle onCommand(String pAction, int x, int y, int z, Bundle pExtras, boolean pResultRequested) {

			if (pAction.equals(WallpaperManager.COMMAND_TAP)) {
				Log.v("testttt", "asdf" + customColorBunga1);

				if (assetsCreated == true) {
					// Screen pixels become world coordinates: x is scaled and shifted by the
					// camera's left edge. Example: portrait 1080 wide, tap at x 540 with xMin 160
					// gives 540 × 0.444 + 160 ≈ 400.
					x = (int) (x * scaleX + zoomCamera.getXMin());

					y = (int) (y * scaleY);
					// In landscape the camera's top edge is y 160, so the scaled y is shifted by
					// the same amount.
					if (isLandscape == true) {
						y = y + 160;
					}

					// Hiding the button before capturing keeps it out of the grabbed image.
					if (screenshotButton.show && screenshotButton.touch(x, y)) {
						screenshotButton.unShow();
						Toast.makeText(getApplicationContext(), "Taking screenshot...",
								Toast.LENGTH_SHORT).show();
						captureLayar();

						// The result is checked once, 2000 ms later, by reading the flags that
						// captureLayar's callbacks set.
						final Handler handler = new Handler();
						// Check the capture result after a short delay
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.v("run handler", "mulai");
								// A capture still running at this point is not reported by this
								// runnable.
								if (screenshotSelesai) {
									Log.v("run handler", "screenshot selesai");
									if (screenshotBerhasil) {
										Log.v("run handler", "screenshot berhasil");
										if (openImage) {
											Intent intent = new Intent();
											intent.setAction(android.content.Intent.ACTION_VIEW);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											Log.v("file", lastScreenshotFile);
											// Opens the saved JPEG with any image viewer;
											// FLAG_ACTIVITY_NEW_TASK is needed to start an
											// activity from a service context.
											intent.setDataAndType(Uri.parse("file://" + lastScreenshotFile),
													"image/*");
											startActivity(intent);
										} else {
											Toast.makeText(
													getApplicationContext(),
													"Screenshot has been saved to NextNexusLiveWallpaper folder",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(getApplicationContext(), "Sorry, screenshot failed!",
												Toast.LENGTH_SHORT).show();
									}
									// Reset so the next screenshot's check does not see this
									// result.
									screenshotSelesai = false;
								}
							}
						}, 2000);
					} else {

						// Each touch call returns true when it handles the point, which stops the
						// chain; only an unhandled tap spawns in the fourth system.
						if (!partikelBunga1.touch(x, y)) {
							if (!partikelBunga2.touch(x, y)) {
								if (!partikelBunga3.touch(x, y)) {
									partikelBunga4.spawn(x, y);
								}
							}
						}
					}

				}

			}
			// The mapped x and y are passed on to the base class.
			return super.onCommand(pAction, x, y, z, pExtras, pResultRequested);
		}

		/**
		 * Drives the glitter emitter: down moves it to the touch and starts spawning, move follows
		 * the finger, up stops spawning; the same pixel-to-world mapping as onCommand is used.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (assetsCreated == true) {
				if (showGlitter == true) {
					// Sets the emitter centre before enabling spawning so the first particles
					// appear at the touch, not at the previous location.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						float posisiAwalTouchX = event.getX() * scaleX + zoomCamera.getXMin();
						float posisiAwalTouchY = event.getY() * scaleY;
						if (isLandscape == true) {
							posisiAwalTouchY = posisiAwalTouchY + 160;
						}
						peBlink.setCenter(posisiAwalTouchX, posisiAwalTouchY);
						psBlink.setParticlesSpawnEnabled(true);
					}
					// Only the emitter moves; particles already spawned keep their own velocity.
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						float posisiMoveTouchX = event.getX() * scaleX + zoomCamera.getXMin();
						float posisiMoveTouchY = event.getY() * scaleY;
						if (isLandscape == true) {
							posisiMoveTouchY = posisiMoveTouchY + 160;
						}
						peBlink.setCenter(posisiMoveTouchX, posisiMoveTouchY);
					}
					// Spawning stops but live particles finish their one-second life.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						psBlink.setParticlesSpawnEnabled(false);
					}
				}
			}
			super.onTouchEvent(event);
		}

		/**
		 * Pans the portrait camera with the home-screen offset; landscape shows the full width, so
		 * it does not move.
		 */
		@Override
		public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
				int pXPixelOffset, int pYPixelOffset) {
			super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
			if (assetsCreated == true) {
				// Offsets below 0 are clamped so the pan never passes the left edge.
				if (pXOffset < 0f) {
					pXOffset = 0f;
				}
				// Preview mode restores the central framing instead of following the offset.
				if (isLandscape == false) {
					if (isPreview()) {
						zoomCamera.set(160, 0, 640, 800);
						zoomCamera.setCenter(400, 400);
					} else {
						// Centre x = 240 + 320 × offset: 0 gives 240 (world x 0 to 480), 0.5 gives
						// 400 and 1 gives 560 (world x 320 to 800); the smooth camera glides
						// there.
						zoomCamera.setCenter(240 + (320 * pXOffset), 400);
					}
				}
			}
		}

		/**
		 * Becoming visible calls the service's own onResume in addition to the engine's.
		 */
		@Override
		public void onVisibilityChanged(final boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				LiveWallpaperService.this.onResume();
			}
		}

		@Override
		public void onResume() {
			super.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		/**
		 * Drops the renderer reference after the base engine is torn down.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			this.mEngineRenderer = null;
		}
	}

	// loading

	public static ITextureRegion blinkRegion;
	/**
	 * Shared by the glitter system and rebuilt in place when the glitter style changes.
	 */
	public static BitmapTextureAtlas blinkTexture;

	/**
	 * Source for a user-supplied pattern read from external storage.
	 */
	FileBitmapTextureAtlasSource fileTextureSource;

	BitmapTextureAtlas gradasiBulatTexture;
	ITextureRegion gradasiBulatRegion;

	BitmapTextureAtlas gradasiTexture;
	ITextureRegion gradasiRegion;

	/**
	 * One 1000 by 1000 atlas reused for bundled and custom patterns; each reload clears its
	 * previous source first.
	 */
	BitmapTextureAtlas patternTexture;
	ITextureRegion patternRegion;

	// textures
	BitmapTextureAtlas bunga1Texture;
	ITextureRegion bunga1Region;
	BitmapTextureAtlas bunga2Texture;
	ITextureRegion bunga2Region;
	BitmapTextureAtlas bunga3Texture;
	ITextureRegion bunga3Region;
	BitmapTextureAtlas bunga4Texture;
	ITextureRegion bunga4Region;
	ITextureRegion bunga5Region;
	BuildableBitmapTextureAtlas bungaTexture;

	// sprites
	Sprite pattern;

	Sprite gradasi;
	Sprite gradasiBulatMerah;
	Sprite gradasiBulatHijau;
	Sprite gradasiBulatBiru;
	Sprite gradasiLonjong;

	/**
	 * Full-world tint layer drawn between the gradient and the pattern.
	 */
	Rectangle rec;

	// objects
	EmiterPartikel emiterPartikel1;
	EmiterPartikel emiterPartikel2;
	EmiterPartikel emiterPartikel3;
	EmiterPartikel emiterPartikel4;

	/**
	 * The fourth field has the touch subclass type so onCommand can call spawn on it.
	 */
	SistemPartikel partikelBunga1;
	SistemPartikel partikelBunga2;
	SistemPartikel partikelBunga3;
	SistemPartikelTouch partikelBunga4;

	// scene
	Scene scene;
	/**
	 * Kept as fields so the preference listener can register and unregister the same loop
	 * instances.
	 */
	LoopEntityModifier lm_1;
	LoopEntityModifier lm_2;
	LoopEntityModifier lm_3;

	/**
	 * Rainbow and black-white pattern loops, registered for pattern colours -1 and -2.
	 */
	LoopEntityModifier colorLoopModifier;
	LoopEntityModifier colorBWLoopModifier;

	/**
	 * Glitter system built in onCreateResources and attached above the particles.
	 */
	BatchedSpriteParticleSystem psBlink;

	// flag
	boolean assetsCreated = false;

	// Arrays

	final String[] arrGlitter = { "blink1.png", "blink2.png", "blink3.png", "blink4.png", "blink5.png", "blink6.png" };
	/**
	 * Indexed by backgroundPattern; entries 0 and 1 name the same image, so 15 indexes map to 14
	 * images.
	 */
	final String[] arrPattern = { "pattern1.png", "pattern1.png", "pattern2.png", "pattern3.png", "pattern4.png",
			"pattern5.png", "pattern6.png", "pattern7.png", "pattern8.png", "pattern9.png", "pattern10.png",
			"pattern11.png", "pattern12.png", "pattern13.png", "pattern14.png" };
	/**
	 * Indexed by backgroundColorMode; modes 0 to 2 share the first gradient.
	 */
	final String[] arrGradient = { "gradient1.jpg", "gradient1.jpg", "gradient1.jpg", "gradient2.jpg",
			"gradient3.jpg", "gradient4.jpg" };
	/**
	 * Seven head images, selected by the headBungaN preferences.
	 */
	final String[] arrHead = { "bunga1.png", "bunga2.png", "bunga3.png", "bunga4.png", "bunga5.png", "bunga6.png",
			"bunga7.png" };

	// EMITER POSITION
	final int[] emiterPosition0 = new int[] { 0, 800, -125, -125 };
	/**
	 * Each row is x1, x2, y1, y2 of an emitter line: row 0 is y = -125 and row 1 is y = 800, both
	 * spanning x 0 to 800; rows 2 and 3 are x = -125 and x = 800 spanning y 0 to 800.
	 */
	final int[] emiterPosition1 = new int[] { 0, 800, 800, 800 };
	final int[] emiterPosition2 = new int[] { -125, -125, 0, 800 };
	final int[] emiterPosition3 = new int[] { 800, 800, 0, 800 };

	final int[][] emiterPositionG1 = new int[][] { emiterPosition0, emiterPosition1, emiterPosition2, emiterPosition3,
			emiterPosition0, emiterPosition2, emiterPosition1 };

	final int[][] emiterPositionG2 = new int[][] { emiterPosition0, emiterPosition1, emiterPosition2, emiterPosition3,
			emiterPosition1, emiterPosition3, emiterPosition2 };

	final int[][] emiterPositionG3 = new int[][] { emiterPosition0, emiterPosition1, emiterPosition2, emiterPosition3,
			emiterPosition0, emiterPosition2, emiterPosition0 };

	final int[][] emiterPositionG4 = new int[][] { emiterPosition0, emiterPosition1, emiterPosition2, emiterPosition3,
			emiterPosition1, emiterPosition3, emiterPosition3 };

	// SPAWN INTERVAL

	final int[] arrAmount1 = { 6500, 3000, 1500 };
	/**
	 * Spawn intervals by speed row and amount column; higher speed rows and higher amount columns
	 * give shorter intervals, for example row 2 runs 3500, 1500, 750.
	 */
	final int[] arrAmount2 = { 5000, 2250, 1125 };
	final int[] arrAmount3 = { 3500, 1500, 750 };

	final int[] arrAmount4 = { 2500, 1000, 500 };

	final int[] arrAmount5 = { 1833, 666, 333 };

	/**
	 * The move style uses a different row per speed level.
	 */
	final int[][] arrAmountMove = { arrAmount1, arrAmount2, arrAmount3, arrAmount4, arrAmount5 };
	/**
	 * Fade styles use the same row at every speed, so their interval depends only on the amount.
	 */
	final int[][] arrAmountFade = { arrAmount5, arrAmount5, arrAmount5, arrAmount5, arrAmount5 };

	/**
	 * Indexed by animation style 0 to 2, then speed, then amount.
	 */
	final int[][][] arrAmount = { arrAmountMove, arrAmountFade, arrAmountFade };

	// SPEED

	// x min / x max / y min / y max
	final int[] arrSpeedXMin0 = new int[] { 0, 0, 0, 0, 0 };
	/**
	 * Speed levels 0 to 4 for the first line: x stays 0 while y runs from a 20 to 60 range up to
	 * 1320 to 1360, each level 325 higher with a 40-wide range.
	 */
	final int[] arrSpeedXMax0 = new int[] { 0, 0, 0, 0, 0 };
	final int[] arrSpeedYMin0 = new int[] { 20, 345, 670, 995, 1320 };
	final int[] arrSpeedYMax0 = new int[] { 60, 385, 710, 1035, 1360 };

	final int[] arrSpeedXMin1 = new int[] { 0, 0, 0, 0, 0 };
	final int[] arrSpeedXMax1 = new int[] { 0, 0, 0, 0, 0 };
	final int[] arrSpeedYMin1 = new int[] { -20, -345, -670, -995, -1320 };
	final int[] arrSpeedYMax1 = new int[] { -60, -385, -710, -1035, -1360 };

	final int[] arrSpeedXMin2 = new int[] { 20, 345, 670, 995, 1320 };
	final int[] arrSpeedXMax2 = new int[] { 60, 385, 710, 1035, 1360 };
	final int[] arrSpeedYMin2 = new int[] { 0, 0, 0, 0, 0 };
	final int[] arrSpeedYMax2 = new int[] { 0, 0, 0, 0, 0 };

	final int[] arrSpeedXMin3 = new int[] { -20, -345, -670, -995, -1320 };
	final int[] arrSpeedXMax3 = new int[] { -60, -385, -710, -1035, -1360 };
	final int[] arrSpeedYMin3 = new int[] { 0, 0, 0, 0, 0 };
	final int[] arrSpeedYMax3 = new int[] { 0, 0, 0, 0, 0 };

	// g1

	final int[][] arrSpeedXMinG1 = { arrSpeedXMin0, arrSpeedXMin1, arrSpeedXMin2, arrSpeedXMin3, arrSpeedXMin0,
			arrSpeedXMin2, arrSpeedXMin1 };
	/**
	 * Per-direction speed rows for group 1 follow the same row choice as emiterPositionG1, so each
	 * group moves away from the line it spawns on.
	 */
	final int[][] arrSpeedXMaxG1 = { arrSpeedXMax0, arrSpeedXMax1, arrSpeedXMax2, arrSpeedXMax3, arrSpeedXMax0,
			arrSpeedXMax2, arrSpeedXMax1 };
	final int[][] arrSpeedYMinG1 = { arrSpeedYMin0, arrSpeedYMin1, arrSpeedYMin2, arrSpeedYMin3, arrSpeedYMin0,
			arrSpeedYMin2, arrSpeedYMin1 };
	final int[][] arrSpeedYMaxG1 = { arrSpeedYMax0, arrSpeedYMax1, arrSpeedYMax2, arrSpeedYMax3, arrSpeedYMax0,
			arrSpeedYMax2, arrSpeedYMax1 };

	// g2
	final int[][] arrSpeedXMinG2 = { arrSpeedXMin0, arrSpeedXMin1, arrSpeedXMin2, arrSpeedXMin3, arrSpeedXMin1,
			arrSpeedXMin3, arrSpeedXMin2 };
	/**
	 * Group 2 mirrors emiterPositionG2 row for row.
	 */
	final int[][] arrSpeedXMaxG2 = { arrSpeedXMax0, arrSpeedXMax1, arrSpeedXMax2, arrSpeedXMax3, arrSpeedXMax1,
			arrSpeedXMax3, arrSpeedXMax2 };
	final int[][] arrSpeedYMinG2 = { arrSpeedYMin0, arrSpeedYMin1, arrSpeedYMin2, arrSpeedYMin3, arrSpeedYMin1,
			arrSpeedYMin3, arrSpeedYMin2 };
	final int[][] arrSpeedYMaxG2 = { arrSpeedYMax0, arrSpeedYMax1, arrSpeedYMax2, arrSpeedYMax3, arrSpeedYMax1,
			arrSpeedYMax3, arrSpeedYMax2 };

	// g3
	final int[][] arrSpeedXMinG3 = { arrSpeedXMin0, arrSpeedXMin1, arrSpeedXMin2, arrSpeedXMin3, arrSpeedXMin0,
			arrSpeedXMin2, arrSpeedXMin0 };
	final int[][] arrSpeedXMaxG3 = { arrSpeedXMax0, arrSpeedXMax1, arrSpeedXMax2, arrSpeedXMax3, arrSpeedXMax0,
			arrSpeedXMax2, arrSpeedXMax0 };
	final int[][] arrSpeedYMinG3 = { arrSpeedYMin0, arrSpeedYMin1, arrSpeedYMin2, arrSpeedYMin3, arrSpeedYMin0,
			arrSpeedYMin2, arrSpeedYMin0 };
	final int[][] arrSpeedYMaxG3 = { arrSpeedYMax0, arrSpeedYMax1, arrSpeedYMax2, arrSpeedYMax3, arrSpeedYMax0,
			arrSpeedYMax2, arrSpeedYMax0 };

	// g4
	final int[][] arrSpeedXMinG4 = { arrSpeedXMin0, arrSpeedXMin1, arrSpeedXMin2, arrSpeedXMin3, arrSpeedXMin1,
			arrSpeedXMin3, arrSpeedXMin3 };
	final int[][] arrSpeedXMaxG4 = { arrSpeedXMax0, arrSpeedXMax1, arrSpeedXMax2, arrSpeedXMax3, arrSpeedXMax1,
			arrSpeedXMax3, arrSpeedXMax3 };
	final int[][] arrSpeedYMinG4 = { arrSpeedYMin0, arrSpeedYMin1, arrSpeedYMin2, arrSpeedYMin3, arrSpeedYMin1,
			arrSpeedYMin3, arrSpeedYMin3 };
	final int[][] arrSpeedYMaxG4 = { arrSpeedYMax0, arrSpeedYMax1, arrSpeedYMax2, arrSpeedYMax3, arrSpeedYMax1,
			arrSpeedYMax3, arrSpeedYMax3 };

	// size
	final float[] arrSizeMin = { 0.18f, 0.45f, 0.75f, 1.15f };
	/**
	 * Paired by index with arrSizeMin, giving a random scale range per size level.
	 */
	final float[] arrSizeMax = { 0.35f, 0.65f, 0.95f, 1.35f };

	// glow size
	final float[] arrSizeGlow = { 1f, 1.8f, 2.5f };

	// rotation speed
	final float[] arrRotationSpeedMin = { 0.5f, 4f, 8f };
	/**
	 * Paired by index with arrRotationSpeedMin for setRotation.
	 */
	final float[] arrRotationSpeedMax = { 1f, 5f, 10f };

	// growing speed
	final int[] arrStepGrow = { 1200, 500, 100, 25, 1 };

	// durasi
	final int[] arrDuration = { 0, 1000, 4000, 10000, 30000 };

	// glitter size;
	final float[] arrGlitterSizeFrom = { 0.3f, 0.6f, 1.25f, 2.0f };

	// Alpha background
	final float[] arrAlphaRec = { 0.0f, 0.5f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 0.5f, 0.4f, 0.4f, 0.4f };

	// settings memory instead from preferences
	int patternZoom = -1;
	/**
	 * Sentinels outside every valid index, so the first applied pass always treats zoom and
	 * background mode as changed.
	 */
	int backgroundColorMode = -99;

	boolean enableCustomPatternColor = false;
	/**
	 * Start at 0 while the preference default is -1, so the first enabled custom colour always
	 * counts as changed.
	 */
	int customColorBunga1 = 0;
	int customColorBunga2 = 0;
	int customColorBunga3 = 0;
	int customColorBunga4 = 0;

	/**
	 * -1 forces each system's emitters to be built on the first applied pass.
	 */
	int growingPositionBunga1 = -1;
	int growingPositionBunga2 = -1;
	int growingPositionBunga3 = -1;
	int growingPositionBunga4 = -1;
	/**
	 * Shift steps in units of 8; stored with the emitter rebuild and compared in the shift block.
	 */
	int shiftXBunga1 = 0;
	int shiftXBunga2 = 0;
	int shiftXBunga3 = 0;

	int shiftYBunga1 = 0;
	int shiftYBunga2 = 0;
	int shiftYBunga3 = 0;

	/**
	 * -1 forces resetEmiter and setKecepatan on the first applied pass.
	 */
	int directionBunga1 = -1;
	int directionBunga2 = -1;
	int directionBunga3 = -1;
	int directionBunga4 = -1;


	/**
	 * -1 means not yet applied; the storing branch overwrites body alpha before assets exist, but
	 * tail, length and glow keep -1 until the applied pass.
	 */
	float alphaBunga1 = -1f;
	float alphaBunga2 = -1f;
	float alphaBunga3 = -1f;
	float alphaBunga4 = -1f;

	float alphaTailBunga1 = -1f;
	float alphaTailBunga2 = -1f;
	float alphaTailBunga3 = -1f;
	float alphaTailBunga4 = -1f;

	/**
	 * Tail length before the multiplication by 12 in setLengthTail.
	 */
	float lengthTailBunga1 = -1f;
	float lengthTailBunga2 = -1f;
	float lengthTailBunga3 = -1f;
	float lengthTailBunga4 = -1f;

	float alphaGlowBunga1 = -1f;
	float alphaGlowBunga2 = -1f;
	float alphaGlowBunga3 = -1f;
	float alphaGlowBunga4 = -1f;

	/**
	 * Uptime in milliseconds of the last particle tick, read by the throttle in onCreateScene.
	 */
	long lastUpdated = 0L;

	/**
	 * Written by the capture callbacks and read by the delayed runnable in onCommand, which resets
	 * the first flag after reporting.
	 */
	boolean screenshotSelesai = false;
	boolean screenshotBerhasil = false;
	/**
	 * Absolute path of the last saved JPEG, used to build the view intent.
	 */
	String lastScreenshotFile = "";

	// screen capture
	void captureLayar() {
		// Clears the screenshot preference, grabs the next rendered frame through the attached
		// ScreenGrabber, adds an optional QR code and writes a JPEG; results are reported only
		// through the flags.
		Log.v("captureLayar", "mulai");
		// Committing notifies the registered listener, so onSharedPreferenceChanged runs again
		// with screenshot false and does not show the button again.
		SharedPreferences.Editor ed = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE).edit();
		ed.putBoolean("screenshot", false);
		ed.commit();

		// When storage is not writable only a toast is shown and no flag is set, so the delayed
		// check reports nothing.
		if (Pengaturan.isExternalStorageWritable()) {
			// The grab covers the full surface, and its callback runs only because screenCapture
			// is attached to the scene in onPopulateScene.
			screenCapture.grab(0, 0, zoomCamera.getSurfaceWidth(), zoomCamera.getSurfaceHeight(),
					new ScreenGrabber.IScreenGrabberCallback() {
						@Override
						public void onScreenGrabbed(final Bitmap pBitmap) {
							Log.v("captureLayar", "grabbeb");
							// A new ARGB_8888 bitmap the size of the surface is the canvas for the
							// grab plus overlay.
							Bitmap cs = Bitmap.createBitmap(zoomCamera.getSurfaceWidth(),
									zoomCamera.getSurfaceHeight(), Bitmap.Config.ARGB_8888);

							Canvas comboImage = new Canvas(cs);

							comboImage.drawBitmap(pBitmap, 0f, 0f, null);

							if (includeQRCode) {
								// The QR side is 40 percent of the shorter surface side clamped to
								// 150 to 300. Example: 1080 by 1920 gives 432, clamped to 300; 320
								// by 480 gives 128, raised to 150.
								int sisiQR = (int) (zoomCamera.getSurfaceWidth() * 0.4f);
								if (zoomCamera.getSurfaceWidth() > zoomCamera.getSurfaceHeight()) {
									sisiQR = (int) (zoomCamera.getSurfaceHeight() * 0.4f);
								}
								if (sisiQR > 300) {
									sisiQR = 300;
								} else if (sisiQR < 150) {
									sisiQR = 150;
								}
								Log.v("captureLayar", "qr:" + sisiQR);

								Bitmap QRCode = Pengaturan.generateQRCode(LiveWallpaperService.this, sisiQR, sisiQR);
								// Drawn 20 pixels in from the bottom-right corner.
								comboImage.drawBitmap(QRCode, zoomCamera.getSurfaceWidth() - QRCode.getWidth() - 20,
										zoomCamera.getSurfaceHeight() - QRCode.getHeight() - 20, null);
							}

							String lokasiSDcard = Environment.getExternalStorageDirectory().getPath();
							// Created on first use under external storage; only one directory
							// level is made.
							File folder = new File(lokasiSDcard + "/NextNexusLiveWallpaper");
							if (!folder.exists()) {
								folder.mkdir();
							}

							// The millisecond timestamp keeps names distinct, and an existing file
							// of the same name is deleted first.
							String fname = "NNLWP-Screenshot-" + System.currentTimeMillis() + ".jpg";
							File file = new File(folder, fname);
							if (file.exists())
								file.delete();
							FileOutputStream out = null;
							try {
								out = new FileOutputStream(file);
								cs.compress(Bitmap.CompressFormat.JPEG, 100, out);

								out.flush();
								out.close();

								// Tell the media scanner about the new file so
								// that it is
								// immediately available to the user.
								MediaScannerConnection.scanFile(getApplicationContext(),
										new String[] { file.getAbsolutePath() }, new String[] { "image/*" }, null);

								// Success flags are set only after the file is written, closed and
								// handed to the media scanner.
								screenshotSelesai = true;
								screenshotBerhasil = true;
								lastScreenshotFile = file.getAbsolutePath();
							} catch (Exception e) {
								e.printStackTrace();
								try {
									if (out != null)
										out.close();
								} catch (Exception e2) {
								}
								// The delayed check shows the failure toast.
								screenshotSelesai = true;
								screenshotBerhasil = false;
							}

						}

						@Override
						public void onScreenGrabFailed(final Exception pException) {
							// A failed grab reports through the same flags as a failed write.
							screenshotSelesai = true;
							screenshotBerhasil = false;
							Log.v("captureLayar", "failed");
						}
					});
		} else {
			// Shown directly because the delayed check only reacts once a capture has finished.
			Toast.makeText(LiveWallpaperService.this, "No storage detected.", Toast.LENGTH_SHORT).show();
			Log.v("captureLayar", "no storage");
		}
	}

}
