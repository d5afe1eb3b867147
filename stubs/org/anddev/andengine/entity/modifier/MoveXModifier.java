// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends SpanEntityModifier {
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) { super(pDuration, pFromX, pToX, 0, 0, null, null); }
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) { super(pDuration, pFromX, pToX, 0, 0, null, pEaseFunction); }

	@Override
	protected void onSetValues(final IEntity pEntity, final float pValueA, final float pValueB) { pEntity.setPosition(pValueA, pEntity.getY()); }
}
