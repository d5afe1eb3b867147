// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private int mPosition;

	Music(final MusicManager pMusicManager) { super(pMusicManager); }

	public void seekTo(final int pMilliseconds) {
		assertNotReleased();
		mPosition = pMilliseconds;
	}

	@Override
	public void stop() {
		super.stop();
		mPosition = 0;
	}
}
