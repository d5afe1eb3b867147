/*
 * Builds a hint card that equates a green tomato under a tapping finger with a jumping tomato. The
 * inherited sign grows by a quarter and is centred on screen. The pictures and a double-size "="
 * sit at offsets from its corner divided by GameConfig.scale. A released touch hides the overlay
 * and calls onSceneReady on the current scene.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class TomatoEqualsHint extends HintOverlay{
	
	@Override
	public final void onCreate(final Bundle pBundle)
	{
		super.onCreate(pBundle);
		
		final TextureRegion tomatoGreen = AssetManager.getInstance().getTexture("HINT_TOMATOGREEN");
		final TextureRegion finger = AssetManager.getInstance().getTexture("HINT_FINGER");
		final TextureRegion tomatoJump = AssetManager.getInstance().getTexture("HINT_TOMATOJUMP");

		signSprite.setWidth(signSprite.getWidth() * 1.25f);
		signSprite.setHeight(signSprite.getHeight() * 1.25f);
		final float signX = (GameConfig.screenWidth - signSprite.getWidth()) / 2.0f;
		final float signY = (GameConfig.screenHeight - signSprite.getHeight()) / 2.0f;
		signSprite.setPosition(signX, signY);
		attachChild(signSprite);
		
		final Sprite greenSprite = new Sprite(130f / GameConfig.scale + signX, 40f / GameConfig.scale + signY, tomatoGreen);
		final Sprite jumpSprite = new Sprite(280f / GameConfig.scale + signX, 23f / GameConfig.scale + signY, tomatoJump);
		
		Font font = AssetManager.getInstance().getFont();
		Text equalSign = new Text(220f / GameConfig.scale + signX, 60f / GameConfig.scale + signY, font, "=");
		// The equals sign uses the shared game font drawn at double size.
		equalSign.setScale(2.0f);
		
		final Sprite fingerSprite = new Sprite(150f / GameConfig.scale + signX, 70f / GameConfig.scale + signY, finger);
		
		bulbSprite.setPosition(signX - 20f / GameConfig.scale , signY - 30f / GameConfig.scale);
		attachChild(bulbSprite);
		
		// Attach order sets drawing order: the finger comes after the green tomato so it overlaps
		// it, and the equals sign is drawn last.
		attachChild(jumpSprite);
		attachChild(greenSprite);
		attachChild(fingerSprite);		
		attachChild(equalSign);					
	}	
	
	@Override
	public final boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		// Only a release acts, so pressing and dragging on the card does nothing until the finger
		// lifts.
		if (pSceneTouchEvent.isActionUp()) {
			SceneManager.getInstance().getCurrentScene().hide();
			SceneManager.getInstance().getCurrentScene().onSceneReady();
			handled = true;
		}
		return handled;
	}
	
	
}
