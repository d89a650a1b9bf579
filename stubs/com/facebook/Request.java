// Stand-in for Facebook's SDK 3 (a sign-in service that can't run here): nothing reaches a
// server. The "me" request answers a user whose first name is the system property
// facebook.firstName, or no user where it is unset; other requests are logged (tag "Facebook")
// and answered with a new id.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private static int sLastId;
	private final Session mSession;
	private final String mGraphPath;
	private final Bundle mParameters;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;

	public Request(final Session pSession, final String pGraphPath, final Bundle pParameters, final HttpMethod pHttpMethod, final Callback pCallback) {
		mSession = pSession;
		mGraphPath = pGraphPath;
		mParameters = pParameters;
		mHttpMethod = pHttpMethod;
		mCallback = pCallback;
	}

	/**
	 * Answers before returning and gives null, unlike the SDK, which returns a running
	 * RequestAsyncTask and answers later.
	 */
	public static RequestAsyncTask executeMeRequestAsync(final Session pSession, final GraphUserCallback pCallback) {
		final String firstName = System.getProperty("facebook.firstName");
		GraphUser user = null;
		if (firstName != null) {
			final JSONObject json = new JSONObject();
			try {
				json.put("first_name", firstName);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			user = new GraphUser() {
				@Override
				public String getFirstName() {
					return firstName;
				}

				@Override
				public JSONObject getInnerJSONObject() {
					return json;
				}
			};
		}
		pCallback.onCompleted(user, new Response(user, user == null ? new FacebookRequestError("No user signed in") : null));
		return null;
	}

	Response execute() {
		final StringBuilder parameters = new StringBuilder();
		for (String key : mParameters.keySet()) {
			parameters.append(' ').append(key).append('=').append(mParameters.getString(key));
		}
		Log.i("Facebook", mHttpMethod + " " + mGraphPath + parameters);
		final JSONObject json = new JSONObject();
		try {
			json.put("id", String.valueOf(++sLastId));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		final Response response = new Response(new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		}, null);
		if (mCallback != null) {
			mCallback.onCompleted(response);
		}
		return response;
	}

	public interface Callback {
		void onCompleted(Response pResponse);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser pUser, Response pResponse);
	}
}
