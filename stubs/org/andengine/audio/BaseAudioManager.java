// Stand-in for AndEngine's BaseAudioManager: keeps the master volume; nothing is heard.
package org.andengine.audio;

public abstract class BaseAudioManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		mMasterVolume = pMasterVolume;
	}
}
