// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine.options;

/**
 * Only SCREEN_ON here; AndEngine also offers BRIGHT, SCREEN_BRIGHT and SCREEN_DIM.
 */
public enum WakeLockOptions { SCREEN_ON }
