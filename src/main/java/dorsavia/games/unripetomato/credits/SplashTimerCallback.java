/*
 * Swaps the logo for the splash image when the scene's 3 s timer fires, then starts the delay that
 * lets SplashScene move on.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.sprite.Sprite;

import dorsavia.games.unripetomato.GameConfig;

final class SplashTimerCallback implements ITimerCallback {
	final SplashScene scene;
	private final Sprite logoSprite;

	SplashTimerCallback(SplashScene scene, Sprite logoSprite) {
		this.scene = scene;
		this.logoSprite = logoSprite;
	}

	@Override
	public final void onTimePassed(TimerHandler timerHandler) {
		this.logoSprite.setVisible(false);
		scene.detachChild(logoSprite);

		// do second screen here
		Sprite splashSprite = new Sprite(0f, 0f, scene.splashRegion);
		// Stretched to the screen size, whatever the region's own size.
		splashSprite.setWidth(GameConfig.screenWidth);
		splashSprite.setHeight(GameConfig.screenHeight);

		scene.attachChild(splashSprite);

		// The scene itself is the listener, so its onModifierFinished runs once these 2 s pass.
		DelayModifier delay = new DelayModifier(2f, scene);
		splashSprite.registerEntityModifier(delay);
	}
}
