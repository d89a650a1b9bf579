// Stand-in for AndEngine's IRendererListener: there is no OpenGL surface here, so it is told nothing.
package org.andengine.opengl.view;

public interface IRendererListener {
}
