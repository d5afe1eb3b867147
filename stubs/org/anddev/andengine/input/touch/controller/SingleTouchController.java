// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;

/** Only the first pointer: down, move, up and cancel; further pointers are ignored. */
public class SingleTouchController implements ITouchController {
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int action = pMotionEvent.getActionMasked();
		if (action <= MotionEvent.ACTION_CANCEL) pEngine.onTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), action, pMotionEvent.getPointerId(0), pMotionEvent);
	}
}
