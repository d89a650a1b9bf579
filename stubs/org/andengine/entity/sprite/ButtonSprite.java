// Stand-in for AndEngine's ButtonSprite: shows tile 1 while pressed, where its region has one, and tile 0 else.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			setCurrentTileIndex(Math.min(1, getTiledTextureRegion().getTileCount() - 1));
		} else if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_MOVE) {
			setCurrentTileIndex(0);
		}
		return true;
	}
}
