package org.andengine.entity.particle.emitter;

/**
 * Stand-in for AndEngine's PointParticleEmitter: particles start at one point.
 */
public class PointParticleEmitter {
	/**
	 * This stub only holds the point; AndEngine's emitter also gives that point to each new
	 * particle as its start position.
	 */
	private float mCenterX;
	private float mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}
}
