/*
 * Decorative twinkle whose size and pause length are picked at random once, in the constructor.
 * onStart plays the twinkle and onStop halts it.
 */
package dorsavia.games.unripetomato.objects;

import java.util.Random;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class Sparkle extends TomatoObject {

	final int frameCount = 8;

	int duration = 5000;

	public Sparkle(float x, float y, TiledTextureRegion tgr) {
		super(x, y, tgr);
		Random rand = new Random();
		// Scale is drawn from 0.2 up to, but not including, 1.0.
		animatedSprite.setScale(0.2f + (rand.nextFloat() * 0.8f));
		// nextInt(15) yields 0 to 14, so the first frame is held for between 1 s and 15 s in whole
		// seconds. The seven frames after it last 0.2 s each.
		duration = (rand.nextInt(15) * 1000) + 1000;
	}

	public final void startSparkle() {
		long[] frameDurations = { duration, 200, 200, 200, 200, 200,
				200, 200 };
		animatedSprite.animate(frameDurations);
	}

	@Override
	public final void onStart() {
		startSparkle();
		return;
	}

	@Override
	public final void onStop() {
		animatedSprite.stopAnimation();
		return;
	}

}
