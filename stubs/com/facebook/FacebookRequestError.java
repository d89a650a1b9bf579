// Stand-in for Facebook's SDK 3: FacebookRequestError.
package com.facebook;

public class FacebookRequestError {
	private final String mErrorMessage;

	public FacebookRequestError(final String pErrorMessage) {
		mErrorMessage = pErrorMessage;
	}
}
