// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(final float pDuration) { super(pDuration, 1, 0); }
	public FadeOutModifier(final float pDuration, final IEntityModifierListener pListener) { super(pDuration, 1, 0, pListener); }
}
