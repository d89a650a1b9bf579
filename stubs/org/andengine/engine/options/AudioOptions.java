// Stand-in for AndEngine's AudioOptions.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsMusic, mNeedsSound;

	public void setNeedsMusic(final boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; }
	public void setNeedsSound(final boolean pNeedsSound) { mNeedsSound = pNeedsSound; }
}
