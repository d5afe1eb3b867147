// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.util.modifier.ease;

public class EaseLinear implements IEaseFunction {
	private static final EaseLinear INSTANCE = new EaseLinear();

	public static EaseLinear getInstance() { return INSTANCE; }
	/**
	 * Gives 1 for zero duration, unlike AndEngine.
	 */
	public float getPercentage(final float pSecondsElapsed, final float pDuration) { return pDuration <= 0 ? 1 : pSecondsElapsed / pDuration; }
}
