package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * Stand-in for AndEngine's IParticleModifier: also updates a particle on each frame.
 */
public interface IParticleModifier<T extends Entity> extends IParticleInitializer<T> {
	public void onUpdateParticle(final Particle<T> pParticle);
}
