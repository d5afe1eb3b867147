// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture;

/**
 * Holds none of AndEngine's texture filter settings.
 */
public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(), BILINEAR = new TextureOptions(), BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() { }
}
