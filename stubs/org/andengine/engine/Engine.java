package org.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's Engine (no GL): while started, each frame updates the handlers, the
 * scene and the camera by the uptime elapsed since the last frame.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
		}
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.getCamera().setSurfaceSize(0, 0, pSurfaceWidth, pSurfaceHeight);
	}

	/**
	 * This stub only advances handlers, scene and camera and draws nothing, unlike AndEngine's
	 * Engine, which renders the scene each frame.
	 */
	public void onDrawFrame(final GLState pGLState) {
		if (this.mRunning) {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - this.mLastTick) / 1000f;
			this.mLastTick = now;
			for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
				updateHandler.onUpdate(secondsElapsed);
			}
			if (this.mScene != null) {
				this.mScene.onUpdate(secondsElapsed);
			}
			this.getCamera().onUpdate(secondsElapsed);
		}
	}
}
