/*
 * Steps through coordinate tables and returns the raw entries without width or shift. Progress
 * lives in a static slot chosen by idxCount, which must be 0 to 9.
 */
package com.cymeto.lwp.nexus;

@Deprecated
public class EmiterPartikelKoordinat extends EmiterPartikel{

	private int koordinatX[];
	private int koordinatY[];	
	private int step;
	
	private static int countKoordinat[] = new int[10];
	private int idxCount;
	
	public EmiterPartikelKoordinat(float pX1, float pX2, float pY1, float pY2, int[] pKoordinatX,
			int[] pKoordinatY, int pStep, int pIdxCount) {
		super(pX1, pX2, pY1, pY2);
		
		koordinatX = pKoordinatX;
		koordinatY = pKoordinatY;
		step = pStep;
		idxCount = pIdxCount;
	}
	
	
	@Override
	public float[] getXYFade(final float width) {
		int idx = countKoordinat[idxCount];
		
		// Example: with 10 entries and step 3 the indices are 0, 3, 6 and 9, then the counter
		// reaches 12 and restarts at 0.
		countKoordinat[idxCount] += step;
		if (countKoordinat[idxCount]>koordinatX.length-1){
			countKoordinat[idxCount] = 0;
		}
		
	    return new float[] { koordinatX[idx], koordinatY[idx] };
	}
}
