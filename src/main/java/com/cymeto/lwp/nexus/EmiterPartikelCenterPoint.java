/*
 * Spawns every particle at one spot: the camera centre moved back by width on both axes, plus the
 * shift. The spot follows the camera as it pans.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelCenterPoint extends EmiterPartikel{

	private ZoomCamera zCamera;
	
	public EmiterPartikelCenterPoint(float pX1, float pX2, float pY1,
			float pY2, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		zCamera = pCamera;
	}
	
	 
	@Override
	public float[] getXYFade(final float width) {
	    return new float[] { (zCamera.getCenterX() - width) + geserX,
        		(zCamera.getCenterY() - width) + geserY };
	}
}
