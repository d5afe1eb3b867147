// Stand-in for the AndEngine GLES1 MultiTouch extension, written from the game's callers.
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

/** Two pointers down start a pinch; while they move, the zoom factor is their distance over the distance at the start. */
public class PinchZoomDetector {
	private final IPinchZoomDetectorListener mListener;
	private boolean mPinching;
	private float mStartDistance, mZoomFactor = 1;

	public PinchZoomDetector(final IPinchZoomDetectorListener pListener) { mListener = pListener; }

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		final boolean twoPointers = motionEvent.getPointerCount() >= 2;
		if (pTouchEvent.isActionDown() && twoPointers && !mPinching) {
			mPinching = true;
			mStartDistance = distance(motionEvent);
			mZoomFactor = 1;
			mListener.onPinchZoomStarted(this, pTouchEvent);
		} else if (pTouchEvent.isActionMove() && twoPointers && mPinching) {
			if (mStartDistance > 0) mZoomFactor = distance(motionEvent) / mStartDistance;
			mListener.onPinchZoom(this, pTouchEvent, mZoomFactor);
		} else if ((pTouchEvent.isActionUp() || pTouchEvent.isActionCancel()) && mPinching) {
			mPinching = false;
			mListener.onPinchZoomFinished(this, pTouchEvent, mZoomFactor);
		}
		return mPinching;
	}
	private static float distance(final MotionEvent pMotionEvent) {
		return (float) Math.hypot(pMotionEvent.getX(0) - pMotionEvent.getX(1), pMotionEvent.getY(0) - pMotionEvent.getY(1));
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent);
		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
