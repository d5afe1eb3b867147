// Stand-in for the AndEngine GLES1 engine, written from the game's callers: background, child scenes, touch areas
// and touch dispatch. Nothing is drawn.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.IBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private IBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private Scene mParentScene, mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	/**
	 * This starts false, so touch areas are tried from the last registered to the first unless
	 * setOnAreaTouchTraversalBackToFront is called; AndEngine's Scene starts in back-to-front
	 * order instead.
	 */
	private boolean mOnAreaTouchTraversalBackToFront;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() { }

	public void setBackground(final IBackground pBackground) { mBackground = pBackground; }
	public void setBackgroundEnabled(final boolean pEnabled) { mBackgroundEnabled = pEnabled; }

	public Scene getChildScene() { return mChildScene; }
	public boolean hasChildScene() { return mChildScene != null; }
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw; mChildSceneModalUpdate = pModalUpdate; mChildSceneModalTouch = pModalTouch;
	}
	public void clearChildScene() {
		if (mChildScene != null) mChildScene.mParentScene = null;
		mChildScene = null;
	}
	/** Closes this scene's child scenes and, if this scene is itself a child scene, closes it in its parent. */
	public void back() {
		if (mChildScene != null) mChildScene.clearChildScene();
		clearChildScene();
		if (mParentScene != null) mParentScene.clearChildScene();
	}

	public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { mTouchAreas.clear(); }
	public void setOnAreaTouchTraversalBackToFront() { mOnAreaTouchTraversalBackToFront = true; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }

	/** A child scene with modal update freezes this scene's own update; the child scene is updated after it. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final Scene child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) super.onUpdate(pSecondsElapsed);
		if (child != null) child.onUpdate(pSecondsElapsed);
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mBackground != null && mBackgroundEnabled) mBackground.onUpdate(pSecondsElapsed);
		super.onManagedUpdate(pSecondsElapsed);
	}
	@Override
	public void reset() { super.reset(); clearChildScene(); }

	/** A touch in the coordinates of the scene this one is shown in (a HUD converts it to its camera's). */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) { return dispatchTouchEvent(pSceneTouchEvent); }

	/** Child scene first (a modal one takes every touch), then the touch areas under the point (the first that
	 * returns true ends it), then the scene touch listener. */
	public boolean dispatchTouchEvent(final TouchEvent pTouchEvent) {
		final Scene child = mChildScene;
		if (child != null && (child.onSceneTouchEvent(pTouchEvent) || mChildSceneModalTouch)) return true;
		final float x = pTouchEvent.getX(), y = pTouchEvent.getY();
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = 0, n = areas.size(); i < n; i++) {
			final ITouchArea area = areas.get(mOnAreaTouchTraversalBackToFront ? i : n - 1 - i);
			if (!area.contains(x, y)) continue;
			final float[] local = area.convertSceneToLocalCoordinates(x, y);
			if (area.onAreaTouched(pTouchEvent, local[0], local[1])) return true;
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pTouchEvent);
	}

	public interface ITouchArea {
		boolean contains(float pX, float pY);
		float[] convertSceneToLocalCoordinates(float pX, float pY);
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
