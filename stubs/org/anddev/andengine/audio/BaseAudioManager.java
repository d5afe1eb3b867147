// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.audio;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	protected final List<T> mAudioEntities = new ArrayList<>();
	private float mMasterVolume = 1;

	public void add(final T pAudioEntity) { mAudioEntities.add(pAudioEntity); }
	public boolean remove(final T pAudioEntity) { return mAudioEntities.remove(pAudioEntity); }
	public float getMasterVolume() { return mMasterVolume; }
	public void setMasterVolume(final float pMasterVolume) { mMasterVolume = pMasterVolume; }
}
