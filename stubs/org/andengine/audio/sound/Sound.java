// Stand-in for AndEngine's Sound: counts its plays; nothing is heard.
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}
}
