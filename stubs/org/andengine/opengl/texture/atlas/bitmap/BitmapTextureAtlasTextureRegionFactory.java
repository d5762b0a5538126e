package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: places an asset or file image
 * in an atlas and gives its region the image's size, read from the image itself. A missing asset
 * fails.
 */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext,
			final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// AndEngine logs a missing asset and still builds a region from whatever size was
			// read; this stub throws instead.
			throw new IllegalArgumentException("Missing asset " + path, e);
		}
		return place(pBitmapTextureAtlas, path, pTextureX, pTextureY, options.outWidth, options.outHeight);
	}

	public static ITextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas,
			final FileBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
		return place(pBitmapTextureAtlas, pSource.getFile().getPath(), pTextureX, pTextureY,
				pSource.getTextureWidth(), pSource.getTextureHeight());
	}

	private static ITextureRegion place(final BitmapTextureAtlas pBitmapTextureAtlas, final String pName,
			final int pTextureX, final int pTextureY, final int pWidth, final int pHeight) {
		pBitmapTextureAtlas.addTextureAtlasSource(pName, pTextureX, pTextureY, pWidth, pHeight);
		return new TextureRegion(pWidth, pHeight);
	}
}
