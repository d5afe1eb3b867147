/*
 * Pod built from a tiled texture that plays one frame sequence when startAnimation is called and
 * halts it in onStop.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class RipePod extends TomatoObject {

	/** Frame durations for the pod animation. */
	long[] frameDurations = { 1000, 100, 100, 100, 100, 100, 100, 100, 100 };

	public RipePod(float x, float y, TiledTextureRegion tgr) {
		super(x, y, tgr);
	}

	public final void startAnimation() {
		animatedSprite.animate(frameDurations);
		return;
	}

	@Override
	public final void onStop() {
		animatedSprite.stopAnimation();
		return;
	}

}
