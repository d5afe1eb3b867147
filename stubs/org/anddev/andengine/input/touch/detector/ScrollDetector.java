// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/** A down records the point; each move reports the distance from the last point (current minus last). */
public class ScrollDetector {
	public float mLastX, mLastY;
	private boolean mEnabled = true;
	private final IScrollDetectorListener mScrollDetectorListener;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) { mScrollDetectorListener = pScrollDetectorListener; }

	public void setEnabled(final boolean pEnabled) { mEnabled = pEnabled; }

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		if (!mEnabled) return false;
		final float x = getX(pTouchEvent), y = getY(pTouchEvent);
		// Every move is reported at once, unlike AndEngine, which reports nothing until a move
		// passes its trigger distance.
		if (pTouchEvent.isActionMove()) mScrollDetectorListener.onScroll(this, pTouchEvent, x - mLastX, y - mLastY);
		else if (!pTouchEvent.isActionDown()) return true;
		mLastX = x;
		mLastY = y;
		return true;
	}
	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getX(); }
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getY(); }

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
