/*
 * Moves spawn points around a circle of radius 150 about the camera centre and advances the angle
 * on every call. The counters are static, so all unshifted instances share one angle, and shifted
 * instances with the same idxPartikel share another.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelCircleOutline extends EmiterPartikel{

	private ZoomCamera zCamera;
	
	private static float countDerajat = 0;
	/**
	 * idxPartikel indexes this array, so it must be 0 to 3.
	 */
	private static float[] countDerajatPartikel = {0, 0, 0, 0}; 
	
	private int idxPartikel;
	
	public EmiterPartikelCircleOutline(float pX1, float pX2, float pY1,
			float pY2, int pIdxPartikel, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		zCamera = pCamera;
		// untuk menentukan sudutnya sendiri 
		// karena partikelnya lebih dari satu, jadi tidak bergantung satu sumbu saja 
		idxPartikel = pIdxPartikel;
	}
	
	
	@Override
	public float[] getXYFade(final float width) {
		float temp[];
		if (tanpaStatic){
			// multiple partikel
			double sudut = countDerajatPartikel[idxPartikel] * Math.PI;
			countDerajatPartikel[idxPartikel] += 0.08f;
			if (countDerajatPartikel[idxPartikel]>2f){
				countDerajatPartikel[idxPartikel] = 0;
			}
			
			temp = new float[] {
					zCamera.getCenterX() + (float)Math.cos(sudut) * 150 - width + geserX,
					zCamera.getCenterY() + (float)Math.sin(sudut) * 150 - width + geserY
			};
		}
		else{
			// static 
			double sudut = countDerajat * Math.PI;
			countDerajat += 0.08f;
			if (countDerajat>2f){
				countDerajat = 0;
			}
			
			temp = new float[] {
					zCamera.getCenterX() + (float)Math.cos(sudut) * 150 - width + geserX,
					zCamera.getCenterY() + (float)Math.sin(sudut) * 150 - width + geserY
			};
		}
		
		return temp;
	}
}
