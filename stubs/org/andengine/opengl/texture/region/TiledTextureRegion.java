// Stand-in for AndEngine's TiledTextureRegion.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final float mTileWidth, mTileHeight;
	private final int mTileCount;

	/**
	 * Every tile shares one size; AndEngine keeps a region per tile.
	 */
	public TiledTextureRegion(final ITexture pTexture, final float pTileWidth, final float pTileHeight, final int pTileCount) {
		mTexture = pTexture;
		mTileWidth = pTileWidth;
		mTileHeight = pTileHeight;
		mTileCount = pTileCount;
	}

	@Override public float getWidth() { return mTileWidth; }
	@Override public float getHeight() { return mTileHeight; }
	@Override public int getTileCount() { return mTileCount; }
}
