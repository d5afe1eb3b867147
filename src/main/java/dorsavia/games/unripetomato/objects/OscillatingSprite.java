/*
 * Loops a 22-step frame sequence that climbs from 0 to 11 and comes back down to 1, with each step
 * shown for 100 ms. One full swing takes 2.2 seconds, and the next loop starts again at 0.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The sun (or moon) over the goal. Its 12 frames play forward and back again, over and over.
 */
public final class OscillatingSprite extends AnimatedSprite {

	private static final int[] swingSequence = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 10, 9, 8, 7, 6,
			5, 4, 3, 2, 1 };
	/**
	 * There is one duration for each step of swingSequence, so the two arrays must stay the same
	 * length.
	 */
	private static final long[] frameDurations = { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };

	public OscillatingSprite(float x, float y, TiledTextureRegion tgr) {
		super(x, y, tgr);
	}

	public final void play() {
		// A loop count of -1 repeats the sequence until stopAnimation is called.
		animate(frameDurations, swingSequence, -1);
	}

	public final void startAnimation() {
		play();
	}

	/**
	 * Leaves frame 0 showing, which is also where play starts.
	 */
	public final void stopAndReset() {
		stopAnimation();
		setCurrentTileIndex(0);
	}
}
