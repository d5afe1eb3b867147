// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.audio;

/** Playback state only; no audio is output. The heard volume is the own volume times the manager's master volume. */
public abstract class BaseAudioEntity {
	private final BaseAudioManager<?> mAudioManager;
	private float mVolume = 1;
	private boolean mPlaying, mLooping, mReleased;

	protected BaseAudioEntity(final BaseAudioManager<?> pAudioManager) { mAudioManager = pAudioManager; }

	public boolean isPlaying() {
		assertNotReleased();
		return mPlaying;
	}

	public void play() {
		assertNotReleased();
		mPlaying = true;
	}

	public void pause() {
		assertNotReleased();
		mPlaying = false;
	}

	public void resume() { play(); }
	public void stop() { pause(); }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public void setVolume(final float pVolume) { mVolume = pVolume; }
	public float getVolume() { return mVolume * mAudioManager.getMasterVolume(); }

	public void release() {
		mPlaying = false;
		mReleased = true;
	}

	protected void assertNotReleased() { if (mReleased) throw new IllegalStateException("Already released"); }
}
