/*
 * A single callback that carries four bound values and two integer shift amounts.
 */
package com.cymeto.lwp.nexus;

public interface IOffsetsChanged{
	public void offsetsChanged(final float x1, final float x2, final float y1, final float y2, int shiftX, int shiftY);
}
