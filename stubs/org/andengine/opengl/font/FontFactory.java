// Stand-in for AndEngine's FontFactory: makes a font from a TTF asset; a missing asset fails.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
			final float pSize, final boolean pAntiAlias, final int pColor) {
		try {
			pAssetManager.open(pAssetPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading font asset " + pAssetPath, e);
		}
		// Uses Typeface.DEFAULT; AndEngine loads the asset's typeface.
		return new Font(pTexture, Typeface.DEFAULT, pSize, pColor);
	}
}
