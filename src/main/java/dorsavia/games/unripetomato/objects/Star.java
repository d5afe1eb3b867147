/*
 * Collectible star. Its constructor attaches the animated sprite to the given scene and starts an
 * endless pulse, and TomatoObject's scene constructor gives it a touch area. Collecting plays a
 * sound, stops the pulse and runs a shrink-and-rise animation; StarListener hides the sprite when
 * that animation ends.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;

public final class Star extends TomatoObject {

	/**
	 * Tile order for the pulse: up to tile 4 and back down. One loop is eight frames of 0.1 s, or
	 * 0.8 s in total.
	 */
	private static final int[] pulseSequence = { 0, 1, 2, 3, 4, 3, 2, 1 };
	private static final long[] frameDurations = { 100, 100, 100, 100, 100,
			100, 100, 100 };

	Sound starSound;
	private IEntityModifierListener collectListener;

	public Star(float x, float y, TiledTextureRegion tgr, Scene gameLayer) {
		super(x, y, tgr, gameLayer);
		gameLayer.attachChild(animatedSprite);
		// A loop count of -1 makes AndEngine repeat the sequence without end.
		animatedSprite.animate(frameDurations, pulseSequence, -1);
		collectListener = new StarListener(this);
		starSound = AssetManager.getInstance().getSound("SOUND_STAR");
	}

	@Override
	public final void onStart() {
		// Restarts the same endless pulse, for example after onStop has halted it.
		animatedSprite.animate(frameDurations, pulseSequence, -1);
		return;
	}

	@Override
	public final void onCollect() {
		super.onCollect();
		AssetManager.getInstance().playSound(starSound);
		// The pulse is stopped first so the frame stays fixed while the sprite shrinks.
		animatedSprite.stopAnimation();
		// Over 0.5 s the star shrinks to nothing while rising GameConfig.tileSize units. The listener
		// sits on the move modifier and hides the sprite when it ends.
		animatedSprite
				.registerEntityModifier(new ParallelEntityModifier(
						new ScaleModifier(0.5f, 1.0f, 0.0f),
						new MoveYModifier(0.5f, animatedSprite.getY(),
								animatedSprite.getY() - GameConfig.tileSize,
								collectListener)));
		return;
	}

	@Override
	public final void onStop() {
		animatedSprite.stopAnimation();
		return;
	}

}
