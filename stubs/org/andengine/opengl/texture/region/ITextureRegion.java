package org.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine's ITextureRegion: the size of an image placed in an atlas.
 */
public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
