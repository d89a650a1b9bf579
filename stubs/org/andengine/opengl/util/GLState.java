// Stand-in for AndEngine's GLState: keeps the dither flag; there is no OpenGL here.
package org.andengine.opengl.util;

public class GLState {
	private boolean mDitherEnabled;

	public void enableDither() {
		mDitherEnabled = true;
	}
}
