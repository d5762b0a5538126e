/*
 * Spawns particles on a 3 by 3 grid around the camera centre, with 120 units between neighbours
 * and each of the nine points equally likely.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelNinePoint extends EmiterPartikel{

	private ZoomCamera zCamera;
	
	public EmiterPartikelNinePoint(float pX1, float pX2, float pY1, float pY2, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		
		zCamera = pCamera;
	}

	@Override
	public float[] getXYFade(final float width) {
	    
		// -120 sampai 120 
		
		// -1 sampai 1 -> -120 sampai 120 
		float x = ( (int)(Math.random() * 3)-1) * 120;
		// -1 sampai 1 -> -120 sampai 120 
		float y = ( (int)(Math.random() * 3)-1) * 120;
		
		return new float[] { zCamera.getCenterX() + x - width + geserX,
				zCamera.getCenterY() + y - width + geserY };
	}
}
