// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
// Base of the modifiers that take one or two values from a start to an end over their duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.EaseLinear;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class SpanEntityModifier extends EntityModifier {
	private final float mFromA, mToA, mFromB, mToB;
	private final IEaseFunction mEaseFunction;

	protected SpanEntityModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pListener);
		mFromA = pFromA; mToA = pToA; mFromB = pFromB; mToB = pToB;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pSecondsElapsed) {
		final float p = mEaseFunction.getPercentage(pSecondsElapsed, getDuration());
		onSetValues(pEntity, mFromA + (mToA - mFromA) * p, mFromB + (mToB - mFromB) * p);
	}
	protected abstract void onSetValues(IEntity pEntity, float pValueA, float pValueB);
}
