package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's FPSLogger. The project overrides both of its methods, so it only gives
 * the update handler its type.
 */
public class FPSLogger implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
