package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/**
 * Stand-in for AndEngine's RotationParticleModifier: value A is the rotation in degrees.
 */
public class RotationParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation,
			final float pToRotation) {
		super(pFromTime, pToTime, pFromRotation, pToRotation, pFromRotation, pToRotation);
	}

	@Override
	protected void onSetValues(final Particle<T> pParticle, final float pRotation, final float pUnused) {
		pParticle.mEntity.setRotation(pRotation);
	}
}
