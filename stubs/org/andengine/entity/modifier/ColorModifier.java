package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's ColorModifier: blends the entity's red, green and blue linearly from
 * the first to the second value of each pair over the duration.
 */
public class ColorModifier implements IEntityModifier {
	private final float mDuration;
	private final float[] mFromTo;
	private float mSecondsElapsed;

	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen,
			final float pToGreen, final float pFromBlue, final float pToBlue) {
		this.mDuration = pDuration;
		this.mFromTo = new float[] { pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue };
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float f = this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		final float[] v = this.mFromTo;
		pEntity.setColor(v[0] + (v[1] - v[0]) * f, v[2] + (v[3] - v[2]) * f, v[4] + (v[5] - v[4]) * f);
		return used;
	}

	@Override
	public boolean isFinished() {
		return this.mSecondsElapsed >= this.mDuration;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
	}
}
