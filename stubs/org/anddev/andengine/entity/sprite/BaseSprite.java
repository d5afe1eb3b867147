// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A rectangle showing a texture region (not drawn: there is no renderer). */
public abstract class BaseSprite extends RectangularShape {
	protected final TextureRegion mTextureRegion;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() { return mTextureRegion; }

	/** Mirrors the region, so sprites sharing one region flip together. */
	public void setFlippedHorizontal(final boolean pFlippedHorizontal) { mTextureRegion.setFlippedHorizontal(pFlippedHorizontal); }
}
