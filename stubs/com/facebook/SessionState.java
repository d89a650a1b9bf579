// Stand-in for Facebook's SDK 3 (a sign-in service that can't run here): SessionState.
package com.facebook;

public enum SessionState {
	OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
