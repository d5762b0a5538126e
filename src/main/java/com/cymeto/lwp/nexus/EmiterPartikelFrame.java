/*
 * Spawns particles on the border of the camera's visible area. It picks one of the four sides with
 * equal odds, then a uniform point along that side.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

@Deprecated
public class EmiterPartikelFrame extends EmiterPartikel{

	private ZoomCamera zCamera;
	
	public EmiterPartikelFrame(float pX1, float pX2, float pY1,
			float pY2, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		zCamera = pCamera;
	}
	 
	@Override
	public float[] getXYFade(final float width) {
		// random pos 
		int pos = (int)(Math.random() * 4);
		float y, x;
		if (pos == 0){
			// sisi yMin
			y = zCamera.getYMin();
			// x falls in [xMin, xMin + camera width), so the far corner itself is never picked on
			// this side.
			x = zCamera.getXMin() + (float)(Math.random() * zCamera.getWidth());
		}
		else if (pos == 1){
			// sisi yMax
			y = zCamera.getYMax();
			x = zCamera.getXMin() + (float)(Math.random() * zCamera.getWidth());
		}
		else if (pos == 2){
			// kiri 
			x = zCamera.getXMin();
			y = zCamera.getYMin() + (float)(Math.random() * zCamera.getHeight());
		}
		else{
			// 3 = kanan 
			x = zCamera.getXMax();
			y = zCamera.getYMin() + (float)(Math.random() * zCamera.getHeight());
		} 
		// Both coordinates are reduced by width and then shifted, the same adjustment the
		// camera-centred emitters make.
		return new float[] { x - width + geserX, y - width + geserY };
	}
	
	
}
