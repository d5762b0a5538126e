package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas (no GL upload): it keeps the names of the images
 * placed in it, and refuses one that doesn't fit, as AndEngine does.
 */
public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	void addTextureAtlasSource(final String pName, final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException(pName + " (" + pWidth + "x" + pHeight + ") does not fit the " + this.mWidth
					+ "x" + this.mHeight + " atlas at " + pX + "," + pY);
		}
		this.mTextureAtlasSources.add(pName);
	}

	public List<String> getTextureAtlasSources() {
		return this.mTextureAtlasSources;
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	/** Nothing to upload without GL. */
	public void load() {
	}
}
