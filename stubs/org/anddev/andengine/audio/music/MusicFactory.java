// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	/** Throws the asset manager's IOException when the file is missing. */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music(pMusicManager);
		pMusicManager.add(music);
		return music;
	}
}
