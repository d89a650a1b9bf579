// Stand-in for Facebook's SDK 3: GraphObject, backed by a JSONObject.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
