/*
 * Spawns particles at a random point of the pattern selected by Koordinat.currentPattern, so
 * changing that value switches the pattern for every instance at once.
 */
package com.cymeto.lwp.nexus;

public class EmiterPartikelPattern extends EmiterPartikel{

	
	public EmiterPartikelPattern(float pX1, float pX2, float pY1, float pY2) {
		super(pX1, pX2, pY1, pY2);
		
	}
	

	@Override
	public float[] getXYFade(final float width) {
		int idx = (int) (Math.random() * Koordinat.x[Koordinat.currentPattern].length);
		
		return new float[] {
				(Koordinat.x[Koordinat.currentPattern][idx] - width) + geserX, 
				(Koordinat.y[Koordinat.currentPattern][idx] - width) + geserY
		};
	}
}
