// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture.bitmap;

public class BitmapTexture {
	public enum BitmapTextureFormat { RGBA_8888, RGB_565 }
}
