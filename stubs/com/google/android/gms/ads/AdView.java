// Stand-in for Google Play services' ads (an ad service that can't run here): a banner View
// that draws nothing; a request loads at once and is logged (tag "Ads").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;
	private boolean mLoaded;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public void setAdUnitId(final String pAdUnitId) { mAdUnitId = pAdUnitId; }
	public void setAdSize(final AdSize pAdSize) { mAdSize = pAdSize; }

	public void loadAd(final AdRequest pAdRequest) {
		mLoaded = true;
		Log.i("Ads", "banner loaded for " + mAdUnitId);
	}

	public void destroy() {
		mLoaded = false;
		Log.i("Ads", "banner destroyed");
	}
}
