// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: opens the PNG asset and takes its size.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath,
			final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		try {
			final DataInputStream in = new DataInputStream(pContext.getAssets().open(pAssetPath));
			try {
				// A PNG's width and height stand at bytes 16 to 23, in its IHDR chunk.
				in.skipBytes(16);
				final int width = in.readInt(), height = in.readInt();
				if (pTextureX + width > pBitmapTextureAtlas.getWidth() || pTextureY + height > pBitmapTextureAtlas.getHeight()) {
					throw new IllegalArgumentException(pAssetPath + " does not fit its texture atlas");
				}
				// Unlike AndEngine, the image is never added to the atlas; only its size is read.
				return new TiledTextureRegion(pBitmapTextureAtlas, width / pTileColumns, height / pTileRows, pTileColumns * pTileRows);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset " + pAssetPath, e);
		}
	}
}
