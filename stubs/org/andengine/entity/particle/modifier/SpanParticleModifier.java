package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/**
 * Stand-in base for AndEngine's value-span particle modifiers: between the two ages, values A and
 * B go linearly from their first to their second value; before, they hold the first.
 */
public abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T> {
	private float mFromValueA;
	private float mToValueA;
	private float mFromValueB;
	private float mToValueB;
	private float mFromTime;
	private float mToTime;

	public SpanParticleModifier(final float pFromTime, final float pToTime, final float pFromValueA,
			final float pToValueA, final float pFromValueB, final float pToValueB) {
		this.reset(pFromValueA, pToValueA, pFromValueB, pToValueB, pFromTime, pToTime);
	}

	public void reset(final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB,
			final float pFromTime, final float pToTime) {
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	protected abstract void onSetValues(final Particle<T> pParticle, final float pValueA, final float pValueB);

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onSetValues(pParticle, this.mFromValueA, this.mFromValueB);
	}

	@Override
	public void onUpdateParticle(final Particle<T> pParticle) {
		final float age = pParticle.mLifeTime;
		if (age >= this.mFromTime && age <= this.mToTime) {
			// Progress here is always linear, while AndEngine's span modifiers also take an ease
			// function that reshapes this fraction.
			final float f = (age - this.mFromTime) / (this.mToTime - this.mFromTime);
			this.onSetValues(pParticle, this.mFromValueA + (this.mToValueA - this.mFromValueA) * f,
					this.mFromValueB + (this.mToValueB - this.mFromValueB) * f);
		}
	}
}
