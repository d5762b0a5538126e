package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

/**
 * Stand-in for AndEngine's IRendererListener: told when the surface is created and changed.
 */
public interface IRendererListener {
	public void onSurfaceCreated(final GLState pGLState);

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight);
}
