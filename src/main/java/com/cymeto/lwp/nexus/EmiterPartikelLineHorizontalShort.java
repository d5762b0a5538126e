/*
 * Spawns particles along a short horizontal line through the camera centre, with x offsets 15
 * units apart, then applies width and shift.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelLineHorizontalShort extends
		EmiterPartikel {

	private ZoomCamera zCamera;
	
	public EmiterPartikelLineHorizontalShort(final float pX1,
			final float pX2, final float pY1, final float pY2, SmoothCamera pCamera) {
		
        super(pX1, pX2, pY1, pY2);
        zCamera = pCamera;
		
	}

	
	@Override
	public float[] getXYFade(final float width) {
	
		// -8 sampai 8 -> -120 sampai 120
		float x = ( (int)(Math.random() * 17)-8) * 15;
		
		return new float[] { zCamera.getCenterX() + x - width + geserX, 
				zCamera.getCenterY() - width + geserY };
	    
	}
	
	
}
