package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's ZoomCamera. The project never zooms, so it adds nothing to Camera.
 */
public class ZoomCamera extends Camera {
	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
