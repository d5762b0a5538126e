/*
 * Gives fade-style particles spawn points on a horizontal line through the camera centre, spread
 * over whatever width the camera shows at each call.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelLineHorizontal extends
		EmiterPartikel {

	private ZoomCamera zCamera;
	
	public EmiterPartikelLineHorizontal(final float pX1,
			final float pX2, final float pY1, final float pY2, SmoothCamera pCamera) {
		
        super(pX1, pX2, pY1, pY2);
        zCamera = pCamera;
		
	}

	
	@Override
	public float[] getXYFade(final float width) {
		// sepanjang lebar kamera saat ini, lewat titik tengahnya
		float x = zCamera.getXMin() + (float) (Math.random() * zCamera.getWidth());
		
		// Subtracting width, half the head's width, centres the head on the point: centre y 400
		// and width 25 give 375.
		return new float[] { x - width + geserX, 
				zCamera.getCenterY() - width + geserY };
	    
	}
	
	
}
