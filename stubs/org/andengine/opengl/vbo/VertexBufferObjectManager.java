package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager: no GL buffers are made.
 */
public class VertexBufferObjectManager {
}
