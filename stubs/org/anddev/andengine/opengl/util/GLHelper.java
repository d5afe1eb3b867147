// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

/** No renderer: GL state calls do nothing. */
public class GLHelper {
	/**
	 * Does nothing; AndEngine enables GL dithering.
	 */
	public static void enableDither(final GL10 pGL) { }
}
