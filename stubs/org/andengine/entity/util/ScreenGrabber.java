package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's ScreenGrabber. There is no GL frame to read, so on the next frame
 * after grab() it hands the callback a blank bitmap of the asked size.
 */
public class ScreenGrabber extends Entity {
	private IScreenGrabberCallback mCallback;
	private int mWidth;
	private int mHeight;

	public void grab(final int pX, final int pY, final int pWidth, final int pHeight,
			final IScreenGrabberCallback pCallback) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCallback = pCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final IScreenGrabberCallback callback = this.mCallback;
		if (callback != null) {
			this.mCallback = null;
			final Bitmap bitmap;
			try {
				bitmap = Bitmap.createBitmap(this.mWidth, this.mHeight, Bitmap.Config.ARGB_8888);
			} catch (final Exception e) {
				callback.onScreenGrabFailed(e);
				return;
			}
			callback.onScreenGrabbed(bitmap);
		}
	}

	public static interface IScreenGrabberCallback {
		public void onScreenGrabbed(final Bitmap pBitmap);

		public void onScreenGrabFailed(final Exception pException);
	}
}
