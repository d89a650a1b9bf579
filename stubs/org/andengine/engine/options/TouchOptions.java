// Stand-in for AndEngine's TouchOptions.
package org.andengine.engine.options;

public class TouchOptions {
	private boolean mNeedsMultiTouch;

	public void setNeedsMultiTouch(final boolean pNeedsMultiTouch) { mNeedsMultiTouch = pNeedsMultiTouch; }
}
