package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stand-in for AndEngine's FileBitmapTextureAtlasSource: an image file and its size, read from
 * its header (-1 when the file can't be read).
 */
public class FileBitmapTextureAtlasSource {
	private final File mFile;
	private final int mWidth;
	private final int mHeight;

	private FileBitmapTextureAtlasSource(final File pFile, final int pWidth, final int pHeight) {
		this.mFile = pFile;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/**
	 * Only the size is read here, while AndEngine's source also decodes the pixels later through
	 * onLoadBitmap.
	 */
	public static FileBitmapTextureAtlasSource create(final File pFile) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.outWidth = -1;
		options.outHeight = -1;
		BitmapFactory.decodeFile(pFile.getPath(), options);
		return new FileBitmapTextureAtlasSource(pFile, options.outWidth, options.outHeight);
	}

	public File getFile() {
		return this.mFile;
	}

	public int getTextureWidth() {
		return this.mWidth;
	}

	public int getTextureHeight() {
		return this.mHeight;
	}
}
