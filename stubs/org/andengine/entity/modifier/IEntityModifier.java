package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's IEntityModifier: onUpdate returns the seconds it used.
 */
public interface IEntityModifier {
	public float onUpdate(final float pSecondsElapsed, final Entity pEntity);

	public boolean isFinished();

	public void reset();
}
