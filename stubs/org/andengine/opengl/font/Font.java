// Stand-in for AndEngine's Font: keeps its typeface, size and colour; no glyph is drawn.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
	private final ITexture mTexture;
	private final Typeface mTypeface;
	private final float mSize;
	private final int mColor;

	public Font(final ITexture pTexture, final Typeface pTypeface, final float pSize, final int pColor) {
		mTexture = pTexture;
		mTypeface = pTypeface;
		mSize = pSize;
		mColor = pColor;
	}

	@Override
	public void load() {
		mTexture.load();
	}
}
