/*
 * Builds a hint card from the inherited sign sprite, enlarged by half and centred on screen, with
 * platform, pod and tomato pictures placed at fixed offsets from the sign's top-left corner. Each
 * offset is written for a scale of 1 and divided by GameConfig.scale, so with scale 2 an offset of
 * 140 becomes 70 pixels. Lifting a finger anywhere hides the current overlay and chains straight
 * to the hint that SceneFactory builds for id 1, instead of returning to play.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class CaveHint extends HintOverlay{
	
	@Override
	public final void onCreate(final Bundle pBundle)
	{
		super.onCreate(pBundle);
		final TextureRegion platformLeftTexture = AssetManager.getInstance().getTexture("GAME_PLATFORMLEFT");
		final TextureRegion platformCenterTexture = AssetManager.getInstance().getTexture("GAME_PLATFORM");
		final TextureRegion platformRightTexture = AssetManager.getInstance().getTexture("GAME_PLATFORMRIGHT");
		
		final TextureRegion tomatoGreenTexture = AssetManager.getInstance().getTexture("HINT_TOMATOGREEN");
		final TextureRegion tomatoRedTexture = AssetManager.getInstance().getTexture("HINT_TOMATORED");
		final TextureRegion podTexture = AssetManager.getInstance().getTexture("HINT_RIPEPOD");
		
		signSprite.setWidth(signSprite.getWidth() * 1.5f);
		signSprite.setHeight(signSprite.getHeight() * 1.5f);
		// Centring uses the already enlarged size: on an 800-wide screen, a sign grown to 450 wide
		// gives signX = (800 - 450) / 2 = 175.
		final float signX = (GameConfig.screenWidth - signSprite.getWidth()) / 2.0f;
		final float signY = (GameConfig.screenHeight - signSprite.getHeight()) / 2.0f;
		signSprite.setPosition(signX, signY);
		// The sign is attached before every other sprite, so the pictures attached after it draw
		// on top of it.
		attachChild(signSprite);
		final Sprite greenSprite = new Sprite(140f / GameConfig.scale + signX, 30f / GameConfig.scale + signY, tomatoGreenTexture );

		final Sprite platformLeftSprite = new Sprite(80f / GameConfig.scale + signX, 90f / GameConfig.scale + signY, platformLeftTexture);
		final Sprite platformCenterSprite = new Sprite(140f / GameConfig.scale + signX, 90f / GameConfig.scale + signY, platformCenterTexture);
		final Sprite platformRightSprite = new Sprite(200f / GameConfig.scale + signX, 90f / GameConfig.scale + signY, platformRightTexture);
		final Sprite podSprite = new Sprite(320f / GameConfig.scale + signX, 90f / GameConfig.scale + signY, podTexture);
		final Sprite redSprite = new Sprite(320f / GameConfig.scale + signX, 30f / GameConfig.scale + signY, tomatoRedTexture);

		// Right-aligns the thumb inside the sign, with its right edge 90 units in from the sign's
		// right edge.
		thumbSprite.setPosition(signSprite.getWidth()+signX - thumbSprite.getWidth() - 90f / GameConfig.scale, 60f / GameConfig.scale + signY);
		
		bulbSprite.setPosition(signX - 20f / GameConfig.scale , signY - 30f / GameConfig.scale);
		attachChild(greenSprite);
		attachChild(platformLeftSprite);
		attachChild(platformCenterSprite);
		attachChild(platformRightSprite);
		attachChild(podSprite);
		attachChild(redSprite);
		attachChild(thumbSprite);
		attachChild(bulbSprite);
	}	
	
	@Override
	public final boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		// Only the release of a touch acts; down and move events return false and pass through
		// unhandled.
		if (pSceneTouchEvent.isActionUp()) {
			SceneManager.getInstance().getCurrentScene().hide();
			HintOverlay sceneHint = SceneFactory.getInstance().create(1);
			// The chained hint is shown with a null bundle.
			SceneManager.getInstance().getCurrentScene().showMessageWithBundle(sceneHint, null);
			handled = true;
		}
		return handled;
	}

}
