// Stand-in for Facebook's SDK 3: GraphUser.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getFirstName();
}
