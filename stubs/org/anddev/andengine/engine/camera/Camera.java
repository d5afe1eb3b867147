// Stand-in for the AndEngine GLES1 engine, written from the game's callers: the visible part of the scene, its HUD
// and the conversion of touches between camera (screen) and scene coordinates. Nothing is drawn.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;

public class Camera {
	protected float mCenterX, mCenterY;
	protected final float mCameraSceneWidth, mCameraSceneHeight;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mCameraSceneWidth = pWidth; mCameraSceneHeight = pHeight;
		mCenterX = pX + pWidth / 2; mCenterY = pY + pHeight / 2;
	}

	/** Size of the screen in camera units (HUD coordinates run from 0 to these). */
	public float getCameraSceneWidth() { return mCameraSceneWidth; }
	public float getCameraSceneHeight() { return mCameraSceneHeight; }
	/** Size of the visible part of the scene. */
	public float getWidth() { return mCameraSceneWidth; }
	public float getHeight() { return mCameraSceneHeight; }
	public float getCenterX() { return mCenterX; }
	public float getCenterY() { return mCenterY; }
	public float getMinX() { return getCenterX() - getWidth() / 2; }
	public float getMaxX() { return getCenterX() + getWidth() / 2; }
	public float getMinY() { return getCenterY() - getHeight() / 2; }
	public float getMaxY() { return getCenterY() + getHeight() / 2; }
	public void setCenter(final float pCenterX, final float pCenterY) { mCenterX = pCenterX; mCenterY = pCenterY; }
	public void offsetCenter(final float pX, final float pY) { setCenter(getCenterX() + pX, getCenterY() + pY); }

	public void setChaseEntity(final IEntity pEntity) { mChaseEntity = pEntity; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(final HUD pHUD) { mHUD = pHUD; }

	/** Updates the HUD, then follows the chased entity's centre. */
	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) mHUD.onUpdate(pSecondsElapsed);
		if (mChaseEntity != null) {
			final float[] center = mChaseEntity.getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		}
	}

	public float[] convertCameraSceneToSceneCoordinates(final float pX, final float pY) {
		return new float[] { getMinX() + pX / mCameraSceneWidth * getWidth(), getMinY() + pY / mCameraSceneHeight * getHeight() };
	}
	public float[] convertSceneToCameraSceneCoordinates(final float pX, final float pY) {
		return new float[] { (pX - getMinX()) / getWidth() * mCameraSceneWidth, (pY - getMinY()) / getHeight() * mCameraSceneHeight };
	}
}
