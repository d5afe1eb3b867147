// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

/** Measures in surface pixels, from the touch's MotionEvent, so a moving camera does not disturb it. */
public class SurfaceScrollDetector extends ScrollDetector {
	public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) { super(pScrollDetectorListener); }

	@Override
	protected float getX(final TouchEvent pTouchEvent) { return pTouchEvent.getMotionEvent().getX(); }
	@Override
	protected float getY(final TouchEvent pTouchEvent) { return pTouchEvent.getMotionEvent().getY(); }
}
