/*
 * Spawns particles on the two diagonals of an X around the camera centre, 15 to 55 units out on
 * each axis in steps of 10.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

@Deprecated
public class EmiterPartikelX extends EmiterPartikel{

	private float x[] = new float[] { 
			-15,15,15,-15,
			-25,25,25,-25,
			-35,35,35,-35,
			-45,45,45,-45,
			-55,55,55,-55};

	private float y[] = new float[] { 
			-15,-15,15,15,
			-25,-25,25,25,
			-35,-35,35,35,
			-45,-45,45,45,
			-55,-55,55,55  };
	
	private ZoomCamera zCamera;  
	
	public EmiterPartikelX(float pX1, float pX2, float pY1, float pY2, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		
		zCamera = pCamera;  
			
	}

	@Override
	public float[] getXYFade(final float width) {
		// x and y share one index, so idx 5 gives the offset (25, -25).
		int idx = (int) (Math.random() * x.length);
		
		return new float[] {
				(zCamera.getCenterX() + x[idx]) - width + geserX,
				(zCamera.getCenterY() + y[idx]) - width + geserY
		};
	}
	
	
}
