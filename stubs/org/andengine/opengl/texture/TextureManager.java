package org.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's TextureManager: no GL textures are made.
 */
public class TextureManager {
}
