// Stand-in for Facebook's SDK 3: RequestAsyncTask runs its requests at once, on the calling thread.
package com.facebook;

public class RequestAsyncTask {
	private final Request[] mRequests;

	public RequestAsyncTask(final Request... pRequests) {
		mRequests = pRequests;
	}

	public RequestAsyncTask execute() {
		for (Request request : mRequests) {
			request.execute();
		}
		return this;
	}
}
