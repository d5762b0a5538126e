package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureOptions: only the constant the project names.
 */
public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
