// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	float getDuration();
	float getSecondsElapsed();
	boolean isFinished();
	void reset();
	/** Advances by up to the given seconds and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);
}
