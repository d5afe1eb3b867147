// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) { super(pDuration, 0, 1); }
	public FadeInModifier(final float pDuration, final IEntityModifierListener pListener) { super(pDuration, 0, 1, pListener); }
}
