package org.andengine.extension.ui.livewallpaper;

import org.andengine.extension.opengl.GLWallpaperService;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;

/**
 * Stand-in for AndEngine's BaseLiveWallpaperService: onCreate makes the engine from
 * onCreateEngineOptions; the first surface created runs the game's creation steps (resources,
 * scene, populate) and starts the engine.
 */
public abstract class BaseLiveWallpaperService extends GLWallpaperService implements IGameInterface,
		IRendererListener {
	protected org.andengine.engine.Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	@Override
	public void onSurfaceCreated(final GLState pGLState) {
		// A later surface does nothing here, while AndEngine reloads the game's resources whenever
		// the surface is created again.
		if (!this.mGameCreated) {
			this.mGameCreated = true;
			step(() -> this.onCreateResources(() -> step(() -> this.onCreateScene(pScene -> {
				this.mEngine.setScene(pScene);
				step(() -> this.onPopulateScene(pScene, () -> this.mEngine.start()));
			}))));
		}
	}

	@Override
	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	public void onResume() {
		if (this.mEngine.getScene() != null) {
			this.mEngine.start();
		}
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void step(final Step pStep) {
		try {
			pStep.run();
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}
}
