/*
 * Builds a hint card saying that collecting all stars unlocks bonus levels. The inherited sign
 * grows by a quarter and is centred on screen. An animated star sits near its top centre, with
 * centred three-line text below. A released touch hides the overlay and calls onSceneReady on the
 * current scene.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class StarHint extends HintOverlay{
	
	@Override
	public final void onCreate(final Bundle pBundle)
	{
		super.onCreate(pBundle);
		
		final TiledTextureRegion starTexture = AssetManager.getInstance().getTiledTexture("GAME_STAR");

		signSprite.setWidth(signSprite.getWidth() * 1.25f);
		signSprite.setHeight(signSprite.getHeight() * 1.25f);
		final float signX = (GameConfig.screenWidth - signSprite.getWidth()) / 2.0f;
		final float signY = (GameConfig.screenHeight - signSprite.getHeight()) / 2.0f;
		signSprite.setPosition(signX, signY);
		attachChild(signSprite);

		// The star's left edge starts 30 units left of the sign's centre line, divided by
		// GameConfig.scale like every offset here.
		final AnimatedSprite animatedStar = new AnimatedSprite(signSprite.getWidth()/2.0f + signX - 30f / GameConfig.scale, 10f / GameConfig.scale + signY, starTexture);
		
		bulbSprite.setPosition(signX - 20f / GameConfig.scale , signY - 30f / GameConfig.scale);

		String speech = "Collect all stars\nto unlock\nbonus levels";
		
		attachChild(bulbSprite);
		attachChild(animatedStar);

		Font font = AssetManager.getInstance().getFont();
		// CENTER aligns each line within the text block; the positioning step below then centres
		// the whole block on the sign by its measured width.
		Text text = new Text(0, 0, font, speech, HorizontalAlign.CENTER);

		text.setPosition(signSprite.getWidth()/2.0f + signX - text.getWidth()/2.0f, 80f / GameConfig.scale + signY);
		attachChild(text);
	}	
	
	@Override
	public final boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		if (pSceneTouchEvent.isActionUp()) {
			SceneManager.getInstance().getCurrentScene().hide();
			SceneManager.getInstance().getCurrentScene().onSceneReady();
			handled = true;
		}
		return handled;
	}
}
