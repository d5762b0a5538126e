package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/**
 * Stand-in for AndEngine's IParticleInitializer: sets up a particle when it is spawned.
 */
public interface IParticleInitializer<T extends Entity> {
	public void onInitializeParticle(final Particle<T> pParticle);
}
