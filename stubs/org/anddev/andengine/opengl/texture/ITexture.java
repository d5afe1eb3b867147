// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	boolean isLoadedToHardware();
	void setLoadedToHardware(boolean pLoadedToHardware);
}
