// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
	void reset();
}
