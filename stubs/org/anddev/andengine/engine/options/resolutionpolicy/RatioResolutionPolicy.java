// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

/** The surface takes the largest size with the given aspect ratio that fits the space it gets. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) { mRatio = pWidthRatio / pHeightRatio; }

	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		// Any spec mode is taken here; AndEngine throws unless both specs are EXACTLY.
		final int width = MeasureSpec.getSize(pWidthMeasureSpec), height = MeasureSpec.getSize(pHeightMeasureSpec);
		if (width < height * mRatio) pRenderSurfaceView.setMeasuredDimensionProxy(width, Math.round(width / mRatio));
		else pRenderSurfaceView.setMeasuredDimensionProxy(Math.round(height * mRatio), height);
	}
}
