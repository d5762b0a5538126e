package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's BatchedSpriteParticleSystem (no drawing): while spawning is enabled it
 * spawns between the minimum and maximum rate per second at the emitter, up to the maximum alive;
 * each frame moves the particles by their velocity, runs the modifiers and drops expired ones.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private final PointParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mParticleInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mParticleModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private final ArrayList<Particle<UncoloredSprite>> mParticles = new ArrayList<Particle<UncoloredSprite>>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;

	public BatchedSpriteParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum,
			final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public ArrayList<Particle<UncoloredSprite>> getParticles() {
		return this.mParticles;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (final Iterator<Particle<UncoloredSprite>> it = this.mParticles.iterator(); it.hasNext();) {
			final Particle<UncoloredSprite> particle = it.next();
			particle.mLifeTime += pSecondsElapsed;
			particle.mEntity.setPosition(particle.mEntity.getX() + particle.mVelocityX * pSecondsElapsed,
					particle.mEntity.getY() + particle.mVelocityY * pSecondsElapsed);
			for (final IParticleModifier<UncoloredSprite> particleModifier : this.mParticleModifiers) {
				particleModifier.onUpdateParticle(particle);
			}
			if (particle.isExpired()) {
				it.remove();
			}
		}
		if (this.mParticlesSpawnEnabled) {
			final float rate = this.mRateMinimum + (float) Math.random() * (this.mRateMaximum - this.mRateMinimum);
			this.mParticlesDueToSpawn += rate * pSecondsElapsed;
			for (; this.mParticlesDueToSpawn >= 1 && this.mParticles.size() < this.mParticlesMaximum; this.mParticlesDueToSpawn--) {
				final Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(
						this.mParticleEmitter.getCenterX(), this.mParticleEmitter.getCenterY(), this.mTextureRegion, null));
				for (final IParticleInitializer<UncoloredSprite> particleInitializer : this.mParticleInitializers) {
					particleInitializer.onInitializeParticle(particle);
				}
				for (final IParticleModifier<UncoloredSprite> particleModifier : this.mParticleModifiers) {
					particleModifier.onInitializeParticle(particle);
				}
				this.mParticles.add(particle);
			}
			// Whole particles the cap kept from spawning are thrown away here, keeping only the
			// fraction; AndEngine's particle system subtracts just the particles it spawned, so
			// that backlog carries over to later frames.
			this.mParticlesDueToSpawn = this.mParticlesDueToSpawn % 1;
		} else {
			// AndEngine skips spawning while it is off and leaves the pending count as it was;
			// this stub clears it, so no spawn backlog survives a pause.
			this.mParticlesDueToSpawn = 0;
		}
	}
}
