// Stand-in for Facebook's SDK 3 (an analytics service that can't run here): activations are logged.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(final Context pContext, final String pApplicationId) {
		Log.i("Facebook", "activateApp " + pApplicationId);
	}
}
