/*
 * Steps through offset tables around the camera centre, subtracts width and adds the shift.
 * Progress is held in static arrays: an idxCount slot (0 to 9) before setShift moves the emitter,
 * and an idxPartikel slot (0 to 3) after it. Instances on the same slot share one position.
 */
package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.ZoomCamera;

public class EmiterPartikelKoordinatKamera extends EmiterPartikel{

	private int koordinatX[];
	private int koordinatY[];	
	private int step;
	
	private static int countKoordinatPartikel[] = new int[4];
	private static int countKoordinat[] = new int[10];
	private int idxCount;
	private int idxPartikel;

	private ZoomCamera zCamera;
	
	public EmiterPartikelKoordinatKamera(float pX1, float pX2, float pY1, float pY2, int[] pKoordinatX,
			int[] pKoordinatY, int pStep, int pIdxCount, int pIdxPartikel, SmoothCamera pCamera) {
		super(pX1, pX2, pY1, pY2);
		
		koordinatX = pKoordinatX;
		koordinatY = pKoordinatY;
		step = pStep;
		idxCount = pIdxCount;
		idxPartikel = pIdxPartikel; 
		zCamera = pCamera; 
		
		// Creating an emitter restarts the moved-mode position for its idxPartikel slot but leaves
		// its idxCount slot where it was.
		countKoordinatPartikel[idxPartikel] = 0;
	}
	
	
	@Override
	public float[] getXYFade(final float width) {
		float[] temp;
		
		if (tanpaStatic){
			// untuk multi 
			int idx = countKoordinatPartikel[idxPartikel];
			
			countKoordinatPartikel[idxPartikel] += step;
			// The index is read before the step is added, so 8 entries with step 2 give 0, 2, 4
			// and 6, then 0 again.
			if (countKoordinatPartikel[idxPartikel]>koordinatX.length-1){
				countKoordinatPartikel[idxPartikel] = 0;
			}
			
			
			temp = new float[] { 
					koordinatX[idx] + zCamera.getCenterX() - width + geserX, 
					koordinatY[idx] + zCamera.getCenterY() - width + geserY };
		}
		else{
			// untuk static pattern
			int idx = countKoordinat[idxCount];
			
			countKoordinat[idxCount] += step;
			if (countKoordinat[idxCount]>koordinatX.length-1){
				countKoordinat[idxCount] = 0;
			}
			
			temp = new float[] { 
					koordinatX[idx] + zCamera.getCenterX() - width + geserX, 
					koordinatY[idx] + zCamera.getCenterY() - width + geserY };
		}
		
	    return temp;
	}
}
