package org.andengine.extension.opengl;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.opengl.view.ConfigChooser;

/**
 * Stand-in for AndEngine's GLWallpaperService (no GL thread or EGL): its engine plays the part of
 * GLSurfaceView, passing surface creation and changes to the renderer, and in continuous mode
 * drawing a frame every 16 ms on the main looper while the surface exists and is not paused.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {
		private GLSurfaceView.Renderer mRenderer;
		private int mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mHasSurface;
		private boolean mPaused;
		private boolean mFrameScheduled;
		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				GLEngine.this.mFrameScheduled = false;
				if (GLEngine.this.mHasSurface && !GLEngine.this.mPaused) {
					// The renderer gets null for its GL object, where AndEngine's GL thread passes
					// a real GL10; frames run on the main looper instead.
					GLEngine.this.mRenderer.onDrawFrame(null);
					GLEngine.this.scheduleFrame();
				}
			}
		};

		/**
		 * The chooser is ignored, as no EGL config is chosen in this stub.
		 */
		public void setEGLConfigChooser(final ConfigChooser pConfigChooser) {
		}

		public void setRenderer(final GLSurfaceView.Renderer pRenderer) {
			this.mRenderer = pRenderer;
		}

		public void setRenderMode(final int pRenderMode) {
			this.mRenderMode = pRenderMode;
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pHolder) {
			super.onSurfaceCreated(pHolder);
			this.mRenderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			this.mRenderer.onSurfaceChanged(null, pWidth, pHeight);
			this.mHasSurface = true;
			this.scheduleFrame();
		}

		@Override
		public void onSurfaceDestroyed(final SurfaceHolder pHolder) {
			this.mHasSurface = false;
			super.onSurfaceDestroyed(pHolder);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				this.onResume();
			} else {
				this.onPause();
			}
			super.onVisibilityChanged(pVisible);
		}

		public void onResume() {
			this.mPaused = false;
			this.scheduleFrame();
		}

		public void onPause() {
			this.mPaused = true;
		}

		@Override
		public void onDestroy() {
			this.mHasSurface = false;
			super.onDestroy();
		}

		private void scheduleFrame() {
			if (this.mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY && this.mHasSurface && !this.mPaused
					&& !this.mFrameScheduled) {
				this.mFrameScheduled = true;
				this.mHandler.postDelayed(this.mFrame, 16);
			}
		}
	}
}
