// Stand-in for Google Play services' analytics (a service that can't run here): hits are
// logged (tag "Analytics") with the screen name set.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final String mTrackingId;
	private final Map<String, String> mFields = new HashMap<String, String>();

	Tracker(final String pTrackingId) {
		mTrackingId = pTrackingId;
	}

	/**
	 * Only records the flag; the library also installs a crash handler.
	 */
	public void enableExceptionReporting(final boolean pEnable) { mFields.put("exceptionReporting", String.valueOf(pEnable)); }
	public void enableAdvertisingIdCollection(final boolean pEnable) { mFields.put("&ate", String.valueOf(pEnable)); }
	public void enableAutoActivityTracking(final boolean pEnable) { mFields.put("autoActivityTracking", String.valueOf(pEnable)); }
	public void setScreenName(final String pScreenName) { mFields.put("&cd", pScreenName); }

	public void send(final Map<String, String> pParams) {
		final Map<String, String> hit = new HashMap<String, String>(mFields);
		hit.putAll(pParams);
		Log.i("Analytics", "hit " + mTrackingId + " " + hit);
	}
}
