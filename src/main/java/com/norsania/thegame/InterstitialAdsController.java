/*
 * Keeps one full-screen ad ready. The constructor sets the unit, attaches a listener and starts
 * the first load, and the listener requests a new ad whenever one closes or fails to load. showAd
 * checks readiness on the UI thread and shows only an ad that has loaded.
 */
package com.norsania.thegame;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full screen ads controller
 */
public class InterstitialAdsController {
	private InterstitialAd interstitial;
	private Activity activity;
	private String adMobID = "ca-app-pub-0000000000000000/0000000000";
	public InterstitialAdsController(Activity activity) {
		this.activity = activity;
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(adMobID);
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				Log.e("InterstitialController","Ad Closed, loading new interstitial");
				// Reloading after a close lets the next showAd succeed. A failed load is retried
				// at once, with no delay or limit.
				requestNewInterstitial();
			}
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("InterstitialController","Ad failed to load");
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
	}

	public void showAd()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(interstitial.isLoaded())
				{
					interstitial.show();
				} 
			}
		});
	}

	public void requestNewInterstitial() 
	{
		// Builds a default request with no targeting and loads it into the same InterstitialAd
		// that showAd checks.
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);   
	}
}
