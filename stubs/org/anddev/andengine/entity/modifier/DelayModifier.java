// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) { super(pDuration, null); }
	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) { super(pDuration, pListener); }
}
