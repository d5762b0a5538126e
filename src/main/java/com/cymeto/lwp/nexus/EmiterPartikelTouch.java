/*
 * Emits every particle at the last point passed to reset, minus width.
 */
package com.cymeto.lwp.nexus;

public class EmiterPartikelTouch extends EmiterPartikel{

	float x, y;
	
	public EmiterPartikelTouch(float pX1, float pX2, float pY1, float pY2) {
		super(pX1, pX2, pY1, pY2);
	}

	@Override
	public void reset(final float pX, final float pX2, final float pY,
			final float pY2) {
	
		// The base constructor runs this too, so the inherited bounds stay 0.
		this.x = pX;
		this.y = pY;
	}

	@Override
	public float[] getXYFade(final float width) {
		return new float[] { x - width, y - width };
	}
}
