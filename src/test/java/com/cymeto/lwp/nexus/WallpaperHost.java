package com.cymeto.lwp.nexus;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Plays the wallpaper host's part under Robolectric: creates the service and its engine, gives
 * the engine a surface, shows it, and lets frames run on the main looper.
 */
class WallpaperHost {
	final LiveWallpaperService service;
	final WallpaperService.Engine engine;

	WallpaperHost(int width, int height) {
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		setPreview(false);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBX_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The host tells an engine whether it is a preview; Robolectric attaches none. */
	void setPreview(boolean preview) {
		try {
			Class<?> wrapperClass = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
			Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
			Object wrapper = unsafe.allocateInstance(wrapperClass);
			Field isPreview = wrapperClass.getDeclaredField("mIsPreview");
			isPreview.setAccessible(true);
			isPreview.setBoolean(wrapper, preview);
			Field engineWrapper = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
			engineWrapper.setAccessible(true);
			engineWrapper.set(engine, wrapper);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
