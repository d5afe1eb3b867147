// Stand-in for the AndEngine GLES1 engine, written from the game's callers: centre and zoom move towards their
// targets at a limited speed on each update.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX, mMaxVelocityY, mMaxZoomFactorChange;
	private float mTargetCenterX, mTargetCenterY, mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX; mMaxVelocityY = pMaxVelocityY; mMaxZoomFactorChange = pMaxZoomFactorChange;
		mTargetCenterX = getCenterX(); mTargetCenterY = getCenterY();
	}

	public void setMaxVelocity(final float pMaxVelocityX, final float pMaxVelocityY) { mMaxVelocityX = pMaxVelocityX; mMaxVelocityY = pMaxVelocityY; }
	public void setMaxVelocityX(final float pMaxVelocityX) { mMaxVelocityX = pMaxVelocityX; }
	public void setMaxVelocityY(final float pMaxVelocityY) { mMaxVelocityY = pMaxVelocityY; }
	public void setMaxZoomFactorChange(final float pMaxZoomFactorChange) { mMaxZoomFactorChange = pMaxZoomFactorChange; }

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) { mTargetCenterX = pCenterX; mTargetCenterY = pCenterY; }
	@Override
	public void setZoomFactor(final float pZoomFactor) { mTargetZoomFactor = pZoomFactor; }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		super.setZoomFactor(approach(getZoomFactor(), mTargetZoomFactor, mMaxZoomFactorChange * pSecondsElapsed));
		super.setCenter(approach(getCenterX(), mTargetCenterX, mMaxVelocityX * pSecondsElapsed), approach(getCenterY(), mTargetCenterY, mMaxVelocityY * pSecondsElapsed));
	}
	private static float approach(final float pFrom, final float pTo, final float pStep) {
		return pTo > pFrom ? Math.min(pTo, pFrom + pStep) : Math.max(pTo, pFrom - pStep);
	}
}
