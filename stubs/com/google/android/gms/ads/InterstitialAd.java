// Stand-in for Google Play services' ads (an ad service that can't run here): a request loads
// at once; show marks the ad shown, logs it (tag "Ads") and closes it, as a user would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded, mShown;

	public InterstitialAd(final Context pContext) {
	}

	public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }
	public void setAdListener(final AdListener pAdListener) { mAdListener = pAdListener; }
	public boolean isLoaded() { return mLoaded; }

	public void loadAd(final AdRequest pAdRequest) {
		mLoaded = true;
		mShown = false;
		Log.i("Ads", "interstitial loaded for " + mAdUnitId);
	}

	public void show() {
		if (!mLoaded || mShown) {
			return;
		}
		mShown = true;
		mLoaded = false;
		Log.i("Ads", "interstitial shown");
		if (mAdListener != null) {
			mAdListener.onAdClosed();
		}
	}
}
