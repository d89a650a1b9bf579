// Stand-in for AndEngine's Music: keeps whether it plays and where; nothing is heard.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mLooping;
	private int mPositionMilliseconds;

	public boolean isPlaying() { return mPlaying; }
	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void seekTo(final int pMilliseconds) { mPositionMilliseconds = pMilliseconds; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
}
