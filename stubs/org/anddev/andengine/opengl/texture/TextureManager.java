// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture;

import java.util.LinkedHashSet;
import java.util.Set;

public class TextureManager {
	private final Set<ITexture> mTextures = new LinkedHashSet<>();

	public TextureManager() { }

	/**
	 * Marks it loaded at once, where AndEngine queues it for the GL thread.
	 */
	public boolean loadTexture(final ITexture pTexture) {
		pTexture.setLoadedToHardware(true);
		return mTextures.add(pTexture);
	}

	public void loadTextures(final ITexture... pTextures) { for (final ITexture texture : pTextures) loadTexture(texture); }

	public boolean unloadTexture(final ITexture pTexture) {
		pTexture.setLoadedToHardware(false);
		return mTextures.remove(pTexture);
	}

	/** After the GL context was lost: every texture still managed is loaded again. */
	public void reloadTextures() { for (final ITexture texture : mTextures) texture.setLoadedToHardware(true); }
}
