// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class AlphaModifier extends SpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) { super(pDuration, pFromAlpha, pToAlpha, 0, 0, null, null); }
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) { super(pDuration, pFromAlpha, pToAlpha, 0, 0, pListener, null); }

	@Override
	protected void onSetValues(final IEntity pEntity, final float pValueA, final float pValueB) { pEntity.setAlpha(pValueA); }
}
