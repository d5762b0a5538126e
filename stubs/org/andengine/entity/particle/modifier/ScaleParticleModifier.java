package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/**
 * Stand-in for AndEngine's ScaleParticleModifier: value A is the x scale, B the y scale.
 */
public class ScaleParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale,
			final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale, pFromScale, pToScale);
	}

	@Override
	protected void onSetValues(final Particle<T> pParticle, final float pScaleX, final float pScaleY) {
		pParticle.mEntity.setScaleX(pScaleX);
		pParticle.mEntity.setScaleY(pScaleY);
	}
}
