package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's SmoothCamera: setCenter sets a target that the centre glides to on
 * each update, at most the given units per second on each axis; setCenterDirect jumps there.
 */
public class SmoothCamera extends ZoomCamera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
			final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float dX = limit(this.mTargetCenterX - this.getCenterX(), this.mMaxVelocityX * pSecondsElapsed);
		final float dY = limit(this.mTargetCenterY - this.getCenterY(), this.mMaxVelocityY * pSecondsElapsed);
		super.setCenter(this.getCenterX() + dX, this.getCenterY() + dY);
	}

	private static float limit(final float pValue, final float pMax) {
		return Math.max(-pMax, Math.min(pMax, pValue));
	}
}
