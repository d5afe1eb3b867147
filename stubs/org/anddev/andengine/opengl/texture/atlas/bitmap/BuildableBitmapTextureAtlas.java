// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** An atlas whose regions get their place when build is called. */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	final List<TextureRegion> mSourcesToPlace = new ArrayList<>();

	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	/** Packs every region added since the previous build into the whole atlas. */
	public void build(final ITextureBuilder pTextureBuilder) {
		final List<TextureRegion> sources = new ArrayList<>(mSourcesToPlace);
		mSourcesToPlace.clear();
		pTextureBuilder.pack(this, sources);
	}
}
