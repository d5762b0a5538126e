package org.andengine.util.color;

/**
 * Stand-in for AndEngine's Color (AndEngine is not on any registry served here): an RGBA colour of
 * floats 0..1, with the packed ARGB form that the settings code stores.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color GREEN = new Color(0, 1, 0);
	public static final Color BLUE = new Color(0, 0, 1);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	/** Each channel rounded to 0..255: alpha in bits 24-31, then red, green and blue. */
	public int getARGBPackedInt() {
		return (Math.round(this.mAlpha * 255) << 24) | (Math.round(this.mRed * 255) << 16)
				| (Math.round(this.mGreen * 255) << 8) | Math.round(this.mBlue * 255);
	}
}
