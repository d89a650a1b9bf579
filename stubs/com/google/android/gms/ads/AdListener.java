// Stand-in for Google Play services' ads: AdListener.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(final int pErrorCode) {
	}
}
