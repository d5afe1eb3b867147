// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound(final SoundManager pSoundManager) { super(pSoundManager); }
}
