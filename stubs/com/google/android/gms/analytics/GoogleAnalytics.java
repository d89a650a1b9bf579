// Stand-in for Google Play services' analytics (a service that can't run here): one instance
// that makes trackers and logs the activity reports (tag "Analytics").
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(final Context pContext) {
		return INSTANCE;
	}

	public Tracker newTracker(final String pTrackingId) {
		return new Tracker(pTrackingId);
	}

	public void reportActivityStart(final Activity pActivity) {
		Log.i("Analytics", "start " + pActivity.getLocalClassName());
	}

	public void reportActivityStop(final Activity pActivity) {
		Log.i("Analytics", "stop " + pActivity.getLocalClassName());
	}
}
