/*
 * Shows a one-time consent notice about device identifiers. The constructor checks a flag in
 * private preferences, and only when it is still set builds a non-cancelable alert whose single
 * button clears it. The alert is shown on the UI thread, and its message view is then recolored
 * and made to follow the HTML link.
 */
package com.norsania.thegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class CookieInfoDialog {

	private AlertDialog.Builder builder;
	
	public CookieInfoDialog(final Activity activity) {
		// The flag defaults to true, so an install with nothing stored shows the notice. After the
		// button writes false, later constructions build nothing.
		final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Activity.MODE_PRIVATE);
		if (prefs.getBoolean("isFirstRun", true)) {
			String message = "We use device IDs to personalize content and ads to offer functionality and analyze social media movement. Such identifiers and other information from your device we provide to social, advertising and analytical partners.  <a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\">See more</a>";
			Spanned myMessage = Html.fromHtml(message);
			builder = new AlertDialog.Builder(activity);
			builder.setTitle("Cookies");
			builder.setMessage(myMessage);
			builder.setCancelable(false);
			builder.setNeutralButton("Close message", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					prefs.edit().putBoolean("isFirstRun", false).commit();
				}
			});

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
					// The message TextView exists only after show(), so the lookup must come after
					// it. Without LinkMovementMethod the anchor would render but would not respond
					// to taps.
					TextView msgTxt = alertDialog.findViewById(android.R.id.message);
					msgTxt.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));
					msgTxt.setMovementMethod(LinkMovementMethod.getInstance());
				}
			});
		}
	}
}
