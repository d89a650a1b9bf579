// Stand-in for Facebook's SDK 3 (a sign-in service that can't run here): a session opens at
// once, with no login screen, and is given the permissions asked for.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static Session sActiveSession;
	private SessionState mState = SessionState.CLOSED;
	private final List<String> mPermissions = new ArrayList<String>();

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static Session openActiveSession(final Activity pActivity, final boolean pAllowLoginUI, final StatusCallback pCallback) {
		sActiveSession = new Session();
		sActiveSession.mState = SessionState.OPENED;
		pCallback.call(sActiveSession, sActiveSession.mState, null);
		return sActiveSession;
	}

	public boolean isOpened() {
		return mState.isOpened();
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(mPermissions);
	}

	/**
	 * Permissions are granted at once with no prompt, unlike the SDK, which asks the user and
	 * reports the result through the session's callback.
	 */
	public void requestNewPublishPermissions(final NewPermissionsRequest pNewPermissionsRequest) {
		mPermissions.addAll(pNewPermissionsRequest.mPermissions);
	}

	public boolean onActivityResult(final Activity pActivity, final int pRequestCode, final int pResultCode, final Intent pData) {
		Log.i("Facebook", "Session " + mState + " got activity result " + pRequestCode + "/" + pResultCode);
		return true;
	}

	public interface StatusCallback {
		void call(Session pSession, SessionState pState, Exception pException);
	}

	public static class NewPermissionsRequest {
		private final List<String> mPermissions;

		public NewPermissionsRequest(final Activity pActivity, final List<String> pPermissions) {
			mPermissions = pPermissions;
		}
	}
}
