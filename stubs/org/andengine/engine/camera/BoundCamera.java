// Stand-in for AndEngine's BoundCamera: with its bounds enabled, its centre stays where the view fits inside them.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pBoundMinX, final float pBoundMinY, final float pBoundMaxX, final float pBoundMaxY) {
		mBoundsXMin = pBoundMinX;
		mBoundsYMin = pBoundMinY;
		mBoundsXMax = pBoundMaxX;
		mBoundsYMax = pBoundMaxY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (!mBoundsEnabled) {
			super.setCenter(pCenterX, pCenterY);
			return;
		}
		// Bounds narrower than the view put the centre at min plus half, whereas AndEngine's
		// BoundCamera centres on the bounds.
		final float halfWidth = getWidth() / 2, halfHeight = getHeight() / 2;
		super.setCenter(Math.max(mBoundsXMin + halfWidth, Math.min(pCenterX, mBoundsXMax - halfWidth)),
				Math.max(mBoundsYMin + halfHeight, Math.min(pCenterY, mBoundsYMax - halfHeight)));
	}
}
