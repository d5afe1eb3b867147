// Stand-in for the AndEngine GLES1 MultiTouch extension, written from the game's callers.
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

/** Every pointer: a pointer going down or up gives a down or up touch of its own; a move gives a move of each pointer. */
public class MultiTouchController implements ITouchController {
	public void onHandleMotionEvent(final MotionEvent pMotionEvent, final Engine pEngine) {
		final int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) fire(pMotionEvent, i, action, pEngine);
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			fire(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN, pEngine);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			fire(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP, pEngine);
		}
	}
	private static void fire(final MotionEvent pMotionEvent, final int pIndex, final int pAction, final Engine pEngine) {
		pEngine.onTouchEvent(pMotionEvent.getX(pIndex), pMotionEvent.getY(pIndex), pAction, pMotionEvent.getPointerId(pIndex), pMotionEvent);
	}
}
