/*
 * Touch sprite that plays a six-frame animation forward when a release turns it on and backward
 * when the next release turns it off, then reports the release to the listener.
 */
package dorsavia.games.unripetomato.sprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class AnimatingSprite extends TouchSprite {

	int frameCount = 6;
	long[] frameDurations;
	int[] forwardFrames;
	int[] reverseFrames;

	public AnimatingSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, SpriteTouchListener listener, Scene targetScene) {
		super(pX, pY, pTiledTextureRegion, listener, targetScene);

		// Starts off, so the first release plays the forward frames.
		on = false;

		frameDurations = new long[frameCount];

		forwardFrames = new int[frameCount];
		reverseFrames = new int[frameCount];

		// Each frame lasts 100 ms, so one run takes 600 ms. Forward frames are 0 to 5, and reverse
		// frames are frameCount - 1 - i, from 5 down to 0.
		for (int i = 0; i < frameCount; i++) {
			frameDurations[i] = 100;
			forwardFrames[i] = i;
			reverseFrames[i] = frameCount - 1 - i;
		}

	}

	/**
	 * Unlike TouchSprite, enabled and locked are not checked; only action up is consumed, and
	 * other actions return false so they pass on.
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		boolean result = true;

		if (pTouchEvent.isActionUp()) {

			on = !on;

			if (on) {

				animate(frameDurations, forwardFrames, 0);

			} else {

				animate(frameDurations, reverseFrames, 0);
			}

			if (listener != null)
				listener.onSpriteReleased(this);

		} else {
			result = false;
		}
		return result;
	}

}
