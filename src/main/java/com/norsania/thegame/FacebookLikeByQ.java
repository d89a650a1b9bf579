/*
 * Asks the user to like a page now and then, throttled by two values in the activity's own
 * preferences: an accepted flag and a call counter. Each call runs on the UI thread and builds the
 * dialog. It shows the dialog only when not yet accepted and when the counter is a multiple of
 * three, then increments the counter either way.
 */
package com.norsania.thegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class FacebookLikeByQ {

	public static void showDialog(final Activity activity) {

		activity.runOnUiThread(new Runnable() {
			public void run() {
				final SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setCancelable(false)
				.setTitle("Facebook Like")
				.setMessage("If you like my apps and games please like my Facebook page to be informed about new updates and games.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK and Never both set the accepted flag, so either one stops every
						// future prompt. Later changes nothing, and the counter decides when the
						// dialog comes back.
						prefs.edit().putBoolean("Fb_like_byq_accepted", true).commit();
						String url = "https://www.facebook.com";
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						activity.startActivity(i);
					}
				})
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("Fb_like_byq_accepted", true).commit();
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// The count starts at 3, so the first call shows the dialog (3 % 3 == 0), then
				// calls 4, 7 and so on.
				if ((!prefs.getBoolean("Fb_like_byq_accepted", false)) && prefs.getInt("Fb_like_byq_showCount", 3) % 3 == 0) {
					dialog.show();
				}
				// This runs on every call, shown or not, so the count keeps rising even after
				// acceptance.
				prefs.edit().putInt("Fb_like_byq_showCount", prefs.getInt("Fb_like_byq_showCount", 3) + 1).commit();
			}
		});
	}
}
