// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Packs regions, longest side first, into a binary tree of free rectangles, keeping pSpacing pixels between them. */
public class BlackPawnTextureBuilder implements ITextureBuilder {
	private final int mSpacing;

	public BlackPawnTextureBuilder(final int pSpacing) { mSpacing = pSpacing; }

	@Override
	public void pack(final BitmapTextureAtlas pAtlas, final List<TextureRegion> pSources) {
		final Node root = new Node(0, 0, pAtlas.getWidth() + mSpacing, pAtlas.getHeight() + mSpacing);
		final List<TextureRegion> sources = new ArrayList<>(pSources);
		sources.sort((a, b) -> Math.max(b.getWidth(), b.getHeight()) - Math.max(a.getWidth(), a.getHeight()));
		for (final TextureRegion region : sources) {
			final Node node = root.insert(region.getWidth() + mSpacing, region.getHeight() + mSpacing);
			if (node == null) {
				throw new TextureAtlasSourcePackingException("Could not pack a " + region.getWidth() + "x" + region.getHeight() + " region into the " + pAtlas.getWidth() + "x" + pAtlas.getHeight() + " atlas");
			}
			region.setTexturePosition(node.mX, node.mY);
		}
	}

	private static final class Node {
		final int mX, mY, mWidth, mHeight;
		Node mFirst, mSecond;
		boolean mUsed;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (mFirst != null) {
				final Node node = mFirst.insert(pWidth, pHeight);
				return node != null ? node : mSecond.insert(pWidth, pHeight);
			}
			if (mUsed || pWidth > mWidth || pHeight > mHeight) return null;
			if (pWidth == mWidth && pHeight == mHeight) {
				mUsed = true;
				return this;
			}
			if (mWidth - pWidth > mHeight - pHeight) {
				mFirst = new Node(mX, mY, pWidth, mHeight);
				mSecond = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
			} else {
				mFirst = new Node(mX, mY, mWidth, pHeight);
				mSecond = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
			}
			return mFirst.insert(pWidth, pHeight);
		}
	}
}
