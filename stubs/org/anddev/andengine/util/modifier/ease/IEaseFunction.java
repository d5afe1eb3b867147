// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
