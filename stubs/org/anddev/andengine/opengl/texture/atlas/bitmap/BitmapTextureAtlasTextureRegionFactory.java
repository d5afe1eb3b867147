// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Makes regions from asset images; a region's size is the image's. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Takes any string, where AndEngine throws IllegalStateException unless it is empty or ends
	 * with a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final BitmapFactory.Options size = size(pContext, pAssetPath);
		return place(pAtlas, new TextureRegion(pAtlas, pTextureX, pTextureY, size.outWidth, size.outHeight));
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = size(pContext, pAssetPath);
		return place(pAtlas, new TiledTextureRegion(pAtlas, pTextureX, pTextureY, size.outWidth, size.outHeight, pTileColumns, pTileRows));
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options size = size(pContext, pAssetPath);
		return add(pAtlas, new TextureRegion(pAtlas, 0, 0, size.outWidth, size.outHeight));
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = size(pContext, pAssetPath);
		return add(pAtlas, new TiledTextureRegion(pAtlas, 0, 0, size.outWidth, size.outHeight, pTileColumns, pTileRows));
	}

	private static <T extends TextureRegion> T add(final BuildableBitmapTextureAtlas pAtlas, final T pRegion) {
		pAtlas.mSourcesToPlace.add(pRegion);
		return pRegion;
	}

	private static <T extends TextureRegion> T place(final BitmapTextureAtlas pAtlas, final T pRegion) {
		if (pRegion.getTextureX() < 0 || pRegion.getTextureY() < 0 || pRegion.getTextureX() + pRegion.getWidth() > pAtlas.getWidth() || pRegion.getTextureY() + pRegion.getHeight() > pAtlas.getHeight()) {
			throw new IllegalArgumentException("Region does not fit the atlas " + pAtlas.getWidth() + "x" + pAtlas.getHeight());
		}
		return pRegion;
	}

	/**
	 * Reads only the image's bounds, so no pixels ever reach the atlas, and a missing asset throws
	 * UncheckedIOException where AndEngine logs the failure.
	 */
	private static BitmapFactory.Options size(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		return options;
	}
}
