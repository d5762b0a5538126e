package org.andengine.opengl.texture.atlas.bitmap;

/**
 * Stand-in for AndEngine's BuildableBitmapTextureAtlas: the project only declares a field of it.
 */
public class BuildableBitmapTextureAtlas {
}
