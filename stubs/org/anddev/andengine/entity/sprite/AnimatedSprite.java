// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * One tile of a tiled region at a time; its size is one tile's. The current tile is the region's, so sprites sharing
 * a region share it. Animations step through frame durations in milliseconds as the sprite is updated.
 */
public class AnimatedSprite extends BaseSprite {
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private double mElapsed;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() { return (TiledTextureRegion) mTextureRegion; }
	public int getCurrentTileIndex() { return getTextureRegion().getCurrentTileIndex(); }
	public void setCurrentTileIndex(final int pTileIndex) { getTextureRegion().setCurrentTileIndex(pTileIndex); }

	/** All tiles in order, each shown pFrameDuration ms, looping. */
	public void animate(final long pFrameDuration) {
		final long[] durations = new long[getTextureRegion().getTileCount()];
		Arrays.fill(durations, pFrameDuration);
		animate(durations);
	}

	/** All tiles in order, one duration each, looping. */
	public void animate(final long[] pFrameDurations) { animate(pFrameDurations, null, -1, null); }

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/** Shows pFrames (tile indexes); pLoopCount -1 loops forever, 0 plays once, n plays n + 1 times, then the listener is told. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Nothing checks that pFrames is as long as pFrameDurations, unlike AndEngine, which
		// throws IllegalArgumentException; here a shorter pFrames fails only when an update
		// reaches an index it lacks.
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mElapsed = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(frame(0));
	}

	public boolean isAnimationRunning() { return mAnimationRunning; }
	public void stopAnimation() { mAnimationRunning = false; }

	public void stopAnimation(final int pTileIndex) {
		stopAnimation();
		setCurrentTileIndex(pTileIndex);
	}

	private int frame(final int pIndex) { return mFrames == null ? pIndex : mFrames[pIndex]; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) return;
		long loopDuration = 0;
		for (final long duration : mFrameDurations) loopDuration += duration;
		mElapsed += pSecondsElapsed * 1000;
		if (mLoopCount >= 0 && mElapsed >= loopDuration * (mLoopCount + 1)) {
			mAnimationRunning = false;
			setCurrentTileIndex(frame(mFrameDurations.length - 1));
			if (mAnimationListener != null) mAnimationListener.onAnimationEnd(this);
			return;
		}
		double time = mElapsed % loopDuration;
		int index = 0;
		while (time >= mFrameDurations[index]) time -= mFrameDurations[index++];
		setCurrentTileIndex(frame(index));
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
