// Stand-in for the AndEngine GLES1 engine, written from the game's callers. A touch of one pointer; instances
// are never pooled, so they stay valid after dispatch.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN, ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE, ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	private final float mX, mY;
	private final int mAction, mPointerID;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		mX = pX; mY = pY; mAction = pAction; mPointerID = pPointerID; mMotionEvent = pMotionEvent;
	}
	/** The same touch at other coordinates (another coordinate space). */
	public TouchEvent at(final float pX, final float pY) { return new TouchEvent(pX, pY, mAction, mPointerID, mMotionEvent); }

	public float getX() { return mX; }
	public float getY() { return mY; }
	public int getAction() { return mAction; }
	public int getPointerID() { return mPointerID; }
	public MotionEvent getMotionEvent() { return mMotionEvent; }
	public boolean isActionDown() { return mAction == ACTION_DOWN; }
	public boolean isActionUp() { return mAction == ACTION_UP; }
	public boolean isActionMove() { return mAction == ACTION_MOVE; }
	public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
}
