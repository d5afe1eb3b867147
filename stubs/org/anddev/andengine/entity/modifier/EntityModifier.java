// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
// Base of the entity modifiers: time runs only while updated; the listener hears the start and the end once each.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener) { mDuration = pDuration; mListener = pListener; }

	public float getDuration() { return mDuration; }
	public float getSecondsElapsed() { return mSecondsElapsed; }
	public boolean isFinished() { return mFinished; }
	public void reset() { mSecondsElapsed = 0; mStarted = mFinished = false; }

	public final float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			onStart(pEntity);
			if (mListener != null) mListener.onModifierStarted(this, pEntity);
		}
		final float remaining = mDuration - mSecondsElapsed, used = onAdvance(pSecondsElapsed, remaining, pEntity);
		mSecondsElapsed = used >= remaining ? mDuration : mSecondsElapsed + used;
		if (isDone()) {
			mFinished = true;
			if (mListener != null) mListener.onModifierFinished(this, pEntity);
		}
		return used;
	}

	protected void onStart(final IEntity pEntity) { }
	/** Uses up to the remaining time and sets the entity for the time reached. */
	protected float onAdvance(final float pSecondsElapsed, final float pRemaining, final IEntity pEntity) {
		final float used = Math.min(pSecondsElapsed, pRemaining);
		onSetValue(pEntity, used >= pRemaining ? mDuration : mSecondsElapsed + used);
		return used;
	}
	protected void onSetValue(final IEntity pEntity, final float pSecondsElapsed) { }
	protected boolean isDone() { return mSecondsElapsed >= mDuration; }

	static float sum(final IEntityModifier[] pModifiers, final boolean pMax) {
		float result = 0;
		for (IEntityModifier modifier : pModifiers) result = pMax ? Math.max(result, modifier.getDuration()) : result + modifier.getDuration();
		return result;
	}
}
