// Stand-in for AndEngine's TextureManager: textures keep their own load state here.
package org.andengine.opengl.texture;

public class TextureManager {
}
