package org.andengine.entity.particle;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's Particle: its entity, velocity, age and lifetime in seconds.
 */
public class Particle<T extends Entity> {
	public final T mEntity;
	public float mVelocityX;
	public float mVelocityY;
	public float mLifeTime;
	public float mExpireTime = -1;

	public Particle(final T pEntity) {
		this.mEntity = pEntity;
	}

	public boolean isExpired() {
		return this.mExpireTime >= 0 && this.mLifeTime >= this.mExpireTime;
	}
}
