// Stand-in for Facebook's SDK 3: HttpMethod.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
