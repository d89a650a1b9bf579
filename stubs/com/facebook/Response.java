// Stand-in for Facebook's SDK 3: Response, the graph object a request answered.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject mGraphObject;
	private final FacebookRequestError mError;

	public Response(final GraphObject pGraphObject, final FacebookRequestError pError) {
		mGraphObject = pGraphObject;
		mError = pError;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}

	public FacebookRequestError getError() {
		return mError;
	}
}
