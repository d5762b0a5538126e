package com.cymeto.lwp.nexus;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The screenshot button. Hidden until show(), which puts it at the bottom centre of what the
 * camera shows at that moment.
 */
public class ScreenshotButton extends Sprite {

	public boolean show = false;

	public ScreenshotButton(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		setVisible(false);
	}

	public void show(Camera pCamera) {
		setPosition(pCamera.getCenterX() - getWidth() / 2, pCamera.getYMax() - getHeight() - 40);
		setVisible(true);
		show = true;
	}

	public void unShow() {
		setVisible(false);
		show = false;
	}

	public boolean touch(float x, float y) {
		return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
	}
}
