/*
 * Gives fade-style particles spawn points on a vertical line through the camera centre, spread
 * over whatever height the camera shows at each call.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelLineVertical extends
		EmiterPartikel {

	private ZoomCamera zCamera;
	
	public EmiterPartikelLineVertical(final float pX1,
			final float pX2, final float pY1, final float pY2, SmoothCamera pCamera) {
		
        super(pX1, pX2, pY1, pY2);
        zCamera = pCamera;
		
	}

	
	@Override
	public float[] getXYFade(final float width) {
		// sepanjang tinggi kamera saat ini, lewat titik tengahnya
		float y = zCamera.getYMin() + (float) (Math.random() * zCamera.getHeight());
		
		// Subtracting width, half the head's width, centres the head on the point: centre x 400
		// and width 25 give 375.
		return new float[] { zCamera.getCenterX() - width + geserX, 
				y - width + geserY };
	    
	}
	
	
}
