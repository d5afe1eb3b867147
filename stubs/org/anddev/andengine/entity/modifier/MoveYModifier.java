// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveYModifier extends SpanEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) { super(pDuration, 0, 0, pFromY, pToY, null, null); }
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener) { super(pDuration, 0, 0, pFromY, pToY, pListener, null); }

	@Override
	protected void onSetValues(final IEntity pEntity, final float pValueA, final float pValueB) { pEntity.setPosition(pEntity.getX(), pValueB); }
}
