// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Restarts its modifier each time it ends, forever. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		super(Float.POSITIVE_INFINITY, null);
		mModifier = pModifier;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final float pRemaining, final IEntity pEntity) {
		float used = 0;
		while (used < pSecondsElapsed) {
			final float step = mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			used += step;
			if (!mModifier.isFinished()) break;
			mModifier.reset();
			if (step <= 0) break;
		}
		return used;
	}
	@Override
	protected boolean isDone() { return false; }
	@Override
	public void reset() { super.reset(); mModifier.reset(); }
}
