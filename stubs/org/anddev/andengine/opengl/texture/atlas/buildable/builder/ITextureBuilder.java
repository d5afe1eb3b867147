// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder {
	/** Places every region inside the atlas, or throws when one does not fit. */
	void pack(BitmapTextureAtlas pAtlas, List<TextureRegion> pSources);

	class TextureAtlasSourcePackingException extends RuntimeException {
		public TextureAtlasSourcePackingException(final String pMessage) { super(pMessage); }
	}
}
