// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers one after another; time left over by one goes on to the next. */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) { this(null, pModifiers); }
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		super(sum(pModifiers, false), pListener);
		mModifiers = pModifiers;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final float pRemaining, final IEntity pEntity) {
		float used = 0;
		while (mIndex < mModifiers.length) {
			used += mModifiers[mIndex].onUpdate(pSecondsElapsed - used, pEntity);
			if (!mModifiers[mIndex].isFinished()) break;
			mIndex++;
		}
		return used;
	}
	@Override
	protected boolean isDone() { return mIndex >= mModifiers.length; }
	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (IEntityModifier modifier : mModifiers) modifier.reset();
	}
}
