// Stand-in for the AndEngine GLES1 engine, written from the game's callers: a scene laid out in camera (screen)
// coordinates, shown without a background.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class HUD extends Scene {
	private Camera mCamera;

	public HUD() { setBackgroundEnabled(false); }

	public Camera getCamera() { return mCamera; }
	public void setCamera(final Camera pCamera) { mCamera = pCamera; }

	/** Shown as a child scene, it takes the touch in scene coordinates and handles it in its camera's. */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mCamera == null) return super.onSceneTouchEvent(pSceneTouchEvent);
		final float[] xy = mCamera.convertSceneToCameraSceneCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return dispatchTouchEvent(pSceneTouchEvent.at(xy[0], xy[1]));
	}
}
