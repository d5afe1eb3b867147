// Stand-in for the AndEngine GLES1 engine, written from the game's callers. Nothing is drawn.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	private float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) { setColor(pRed, pGreen, pBlue); }

	public void setColor(final float pRed, final float pGreen, final float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public void onUpdate(final float pSecondsElapsed) { }
	public void reset() { }
}
