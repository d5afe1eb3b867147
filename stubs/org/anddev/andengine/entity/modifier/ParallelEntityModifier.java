// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers together; it ends with the longest. */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(final IEntityModifier... pModifiers) { this(null, pModifiers); }
	public ParallelEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		super(sum(pModifiers, true), pListener);
		mModifiers = pModifiers;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final float pRemaining, final IEntity pEntity) {
		float used = 0;
		for (IEntityModifier modifier : mModifiers) used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
		return used;
	}
	@Override
	protected boolean isDone() {
		for (IEntityModifier modifier : mModifiers) if (!modifier.isFinished()) return false;
		return true;
	}
	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier modifier : mModifiers) modifier.reset();
	}
}
