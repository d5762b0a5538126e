package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

/**
 * Stand-in for AndEngine's Scene: the root entity, with its background.
 */
public class Scene extends Entity {
	private Background mBackground;

	public Background getBackground() {
		return this.mBackground;
	}

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}
}
