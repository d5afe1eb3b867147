// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;

/** Turns a MotionEvent into touches of single pointers, handed to the engine. */
public interface ITouchController {
	void onHandleMotionEvent(MotionEvent pMotionEvent, Engine pEngine);
}
