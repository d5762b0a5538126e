package org.andengine.opengl.view;

/**
 * Stand-in for AndEngine's ConfigChooser: there is no EGL config to choose.
 */
public class ConfigChooser {
	public ConfigChooser(final boolean pMultiSamplingRequested) {
	}
}
