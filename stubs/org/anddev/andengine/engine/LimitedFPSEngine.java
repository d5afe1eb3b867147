// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

/** Updates at most the given number of times per second. */
public class LimitedFPSEngine extends Engine {
	private final long mUpdateIntervalMillis;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		// Whole milliseconds here (60 gives 16); AndEngine keeps the frame length in nanoseconds.
		mUpdateIntervalMillis = Math.max(1, 1000 / pFramesPerSecond);
	}

	@Override
	protected long getUpdateIntervalMillis() { return mUpdateIntervalMillis; }
}
