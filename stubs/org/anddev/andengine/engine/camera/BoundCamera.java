// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	protected float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) { super(pX, pY, pWidth, pHeight); }

	public void setBounds(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		mBoundsMinX = pMinX; mBoundsMaxX = pMaxX; mBoundsMinY = pMinY; mBoundsMaxY = pMaxY;
		ensureInBounds();
	}
	public void setBoundsEnabled(final boolean pBoundsEnabled) { mBoundsEnabled = pBoundsEnabled; ensureInBounds(); }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) { super.setCenter(pCenterX, pCenterY); ensureInBounds(); }

	/** While enabled, moves the centre so the visible area stays inside the bounds (centred if it is larger). */
	protected void ensureInBounds() {
		if (!mBoundsEnabled) return;
		mCenterX = clamp(mCenterX, mBoundsMinX, mBoundsMaxX, getWidth());
		mCenterY = clamp(mCenterY, mBoundsMinY, mBoundsMaxY, getHeight());
	}
	private static float clamp(final float pCenter, final float pMin, final float pMax, final float pSize) {
		return pSize >= pMax - pMin ? (pMin + pMax) / 2 : Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
