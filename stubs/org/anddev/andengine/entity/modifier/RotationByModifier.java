// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Turns the entity by the given degrees from the rotation it has when the modifier starts. */
public class RotationByModifier extends SpanEntityModifier {
	private float mStartRotation;

	public RotationByModifier(final float pDuration, final float pRotation) { super(pDuration, 0, pRotation, 0, 0, null, null); }

	@Override
	protected void onStart(final IEntity pEntity) { mStartRotation = pEntity.getRotation(); }
	/**
	 * Any rotation set elsewhere while this runs is overwritten, unlike AndEngine, which adds each
	 * step's share to the entity's current rotation.
	 */
	@Override
	protected void onSetValues(final IEntity pEntity, final float pValueA, final float pValueB) { pEntity.setRotation(mStartRotation + pValueA); }
}
