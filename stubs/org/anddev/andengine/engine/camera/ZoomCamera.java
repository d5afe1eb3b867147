// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends BoundCamera {
	protected float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) { super(pX, pY, pWidth, pHeight); }

	public float getZoomFactor() { return mZoomFactor; }
	/** The visible area is the camera size divided by the zoom factor. */
	public void setZoomFactor(final float pZoomFactor) { mZoomFactor = pZoomFactor; ensureInBounds(); }
	@Override
	public float getWidth() { return super.getWidth() / mZoomFactor; }
	@Override
	public float getHeight() { return super.getHeight() / mZoomFactor; }
}
