package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * Stand-in for AndEngine's ExpireParticleInitializer: the particle expires after the given
 * seconds.
 */
public class ExpireParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(final float pLifeTime) {
		this.mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.mExpireTime = this.mLifeTime;
	}
}
