// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mBaseWidth, mBaseHeight, mWidth, mHeight;

	/** Scale and rotation happen about the middle of the rectangle unless set otherwise. */
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mBaseWidth = mWidth = pWidth;
		mBaseHeight = mHeight = pHeight;
		setScaleCenter(pWidth / 2, pHeight / 2);
		setRotationCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getBaseWidth() { return mBaseWidth; }
	public float getBaseHeight() { return mBaseHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }
	public void setWidth(final float pWidth) { mWidth = pWidth; }
	public void setHeight(final float pHeight) { mHeight = pHeight; }
	public void setSize(final float pWidth, final float pHeight) { mWidth = pWidth; mHeight = pHeight; }

	/** Hit test of a point in scene coordinates, through the transforms of this shape and its parents. */
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}
	@Override
	public float[] getSceneCenterCoordinates() { return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2); }
}
