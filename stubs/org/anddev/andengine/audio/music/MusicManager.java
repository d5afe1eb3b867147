// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.audio.music;

import org.anddev.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
	public MusicManager() { }
}
