// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
// A plain view with no GL surface: it is sized by the engine's resolution policy and hands its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) { super(pContext, pAttrs); }

	public void setRenderer(final Engine pEngine) { mEngine = pEngine; pEngine.setRenderSurfaceView(this); }

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		if (mEngine == null || mEngine.getEngineOptions().getResolutionPolicy() == null) super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		else mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
	}
	public void setMeasuredDimensionProxy(final int pWidth, final int pHeight) { setMeasuredDimension(pWidth, pHeight); }

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) { return mEngine != null && mEngine.onTouch(this, pEvent); }
}
