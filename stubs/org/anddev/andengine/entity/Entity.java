// Stand-in for the AndEngine GLES1 engine, written from the game's callers: the entity tree, its transforms,
// modifiers and update handlers. Nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.SmartList;

public class Entity implements IEntity {
	protected SmartList<IEntity> mChildren;
	private IEntity mParent;
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	protected float mX, mY, mInitialX, mInitialY;
	protected float mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;

	public Entity() { this(0, 0); }
	public Entity(final float pX, final float pY) { mX = mInitialX = pX; mY = mInitialY = pY; }

	public IEntity getParent() { return mParent; }
	public void setParent(final IEntity pEntity) { mParent = pEntity; }
	public void onAttached() { }

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }
	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }
	public void setRotationCenter(final float pX, final float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }
	public void setScale(final float pScale) { mScaleX = mScaleY = pScale; }
	public void setScale(final float pScaleX, final float pScaleY) { mScaleX = pScaleX; mScaleY = pScaleY; }
	public void setScaleCenter(final float pX, final float pY) { mScaleCenterX = pX; mScaleCenterY = pY; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }

	public void attachChild(final IEntity pEntity) {
		if (mChildren == null) mChildren = new SmartList<IEntity>(4);
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}
	public boolean detachChild(final IEntity pEntity) {
		if (mChildren == null || !mChildren.remove(pEntity)) return false;
		// AndEngine also calls the detached child's onDetached; this stub only clears its parent.
		pEntity.setParent(null);
		return true;
	}
	public void detachChildren() {
		if (mChildren == null) return;
		for (IEntity child : mChildren) child.setParent(null);
		mChildren.clear();
	}
	public int getChildCount() { return mChildren == null ? 0 : mChildren.size(); }
	public IEntity getChild(final int pIndex) { return mChildren.get(pIndex); }

	public void registerEntityModifier(final IEntityModifier pModifier) { mModifiers.add(pModifier); }
	public boolean unregisterEntityModifier(final IEntityModifier pModifier) { return mModifiers.remove(pModifier); }
	public void clearEntityModifiers() { mModifiers.clear(); }
	public void registerUpdateHandler(final IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	public void onUpdate(final float pSecondsElapsed) { onManagedUpdate(pSecondsElapsed); }

	/** Update handlers, then entity modifiers (finished ones are removed), then the children in order. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Update handlers run before modifiers in this stub; AndEngine's entity updates its
		// modifiers first, then its update handlers, then its children.
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) handler.onUpdate(pSecondsElapsed);
		}
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
			if (!mModifiers.contains(modifier)) continue;
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) mModifiers.remove(modifier);
		}
		for (int i = 0; mChildren != null && i < mChildren.size(); i++) mChildren.get(i).onUpdate(pSecondsElapsed);
	}

	/** Back to the initial position, unrotated, unscaled, white, opaque and visible; modifiers restart, children reset. */
	public void reset() {
		mX = mInitialX; mY = mInitialY; mRotation = 0; mScaleX = mScaleY = 1;
		mRed = mGreen = mBlue = mAlpha = 1; mVisible = true;
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) modifier.reset();
		for (int i = 0; mChildren != null && i < mChildren.size(); i++) mChildren.get(i).reset();
	}

	/** Local to parent: scale about the scale centre, rotate about the rotation centre, then offset by the position. */
	private void toParent(final float[] pPoint) {
		float x = mScaleCenterX + (pPoint[0] - mScaleCenterX) * mScaleX, y = mScaleCenterY + (pPoint[1] - mScaleCenterY) * mScaleY;
		final double rad = Math.toRadians(mRotation), cos = Math.cos(rad), sin = Math.sin(rad);
		final float dx = x - mRotationCenterX, dy = y - mRotationCenterY;
		pPoint[0] = (float) (mRotationCenterX + dx * cos - dy * sin) + mX;
		pPoint[1] = (float) (mRotationCenterY + dx * sin + dy * cos) + mY;
	}
	private void fromParent(final float[] pPoint) {
		final double rad = Math.toRadians(-mRotation), cos = Math.cos(rad), sin = Math.sin(rad);
		final float dx = pPoint[0] - mX - mRotationCenterX, dy = pPoint[1] - mY - mRotationCenterY;
		final float x = (float) (mRotationCenterX + dx * cos - dy * sin), y = (float) (mRotationCenterY + dx * sin + dy * cos);
		pPoint[0] = mScaleCenterX + (x - mScaleCenterX) / mScaleX;
		pPoint[1] = mScaleCenterY + (y - mScaleCenterY) / mScaleY;
	}
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		for (IEntity entity = this; entity != null; entity = entity.getParent()) ((Entity) entity).toParent(point);
		return point;
	}
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		fromParent(point);
		return point;
	}
	public float[] getSceneCenterCoordinates() { return convertLocalToSceneCoordinates(0, 0); }
}
