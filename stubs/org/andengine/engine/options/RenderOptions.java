// Stand-in for AndEngine's RenderOptions.
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public void setDithering(final boolean pDithering) { mDithering = pDithering; }
}
