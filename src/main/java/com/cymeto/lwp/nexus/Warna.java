package com.cymeto.lwp.nexus;

import org.andengine.util.color.Color;

/**
 * Palettes. background: 0 is light and 9 is black, with 4 the other light one. pattern: the
 * colours for patterns and flowers.
 */
public class Warna {

	public static Color[] background = { new Color(0.93f, 0.93f, 0.93f), new Color(0.35f, 0.05f, 0.08f),
			new Color(0.05f, 0.3f, 0.12f), new Color(0.05f, 0.12f, 0.4f), new Color(1f, 0.93f, 0.7f),
			new Color(0.3f, 0.08f, 0.4f), new Color(0.04f, 0.3f, 0.33f), new Color(0.4f, 0.2f, 0.05f),
			new Color(0.2f, 0.2f, 0.2f), new Color(0f, 0f, 0f) };

	public static Color[] pattern = { new Color(1f, 1f, 1f), new Color(1f, 0.2f, 0.2f), new Color(1f, 0.6f, 0.1f),
			new Color(1f, 0.95f, 0.2f), new Color(0.3f, 0.9f, 0.3f), new Color(0.2f, 0.9f, 0.95f),
			new Color(0.25f, 0.45f, 1f), new Color(0.65f, 0.35f, 1f), new Color(1f, 0.45f, 0.8f),
			new Color(0.6f, 0.6f, 0.6f) };
}
