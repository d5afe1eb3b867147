/*
 * Hint overlay that enlarges and centres the sign, then lays out two boxes with an equals sign
 * between them, a finger over the first box and the bulb at the sign's corner. Every offset is
 * measured from the sign's corner and divided by GameConfig.scale. A finger lift resumes the
 * current scene's game and hides the overlay.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class TutorialScene extends HintOverlay {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		TiledTextureRegion box = AssetManager.getInstance().getTiledTexture("GAME_BOX");
		TextureRegion finger = AssetManager.getInstance().getTexture("HINT_FINGER");
		
		// The sign is scaled by 1.25 both ways before centring. With a 480-high screen and a sign
		// 320 high after scaling, top = (480 - 320) / 2 = 80.
		signSprite.setWidth(signSprite.getWidth() * 1.25f);
		signSprite.setHeight(signSprite.getHeight() * 1.25f);
		
		float left = (GameConfig.screenWidth - signSprite.getWidth()) / 2;
		float top = (GameConfig.screenHeight - signSprite.getHeight()) / 2;
		
		signSprite.setPosition(left, top);
		attachChild(signSprite);
						
		AnimatedSprite box1 = new AnimatedSprite(left + (130 / GameConfig.scale), top + (40 / GameConfig.scale), box);
		// The second box gets a deepCopy, so the tile set on box1 below does not change its frame.
		AnimatedSprite box2 = new AnimatedSprite(left + (280 / GameConfig.scale), top + (40 / GameConfig.scale), box.deepCopy());
		
		// Only box1 has a tile chosen; box2 keeps whatever tile its copied region holds.
		box1.setCurrentTileIndex(12);
		
		Font font = AssetManager.getInstance().getFont();
		
		Text equalSign = new Text(left + (220 / GameConfig.scale), top + (60 / GameConfig.scale), font, "=");
		equalSign.setScale(2);
		
		// At scale 1 the finger sits 20 right of and 30 below box1's corner (150 against 130, and
		// 70 against 40).
		Sprite hintFinger = new Sprite(left + (150 / GameConfig.scale), top + (70 / GameConfig.scale), finger);
		
		bulbSprite.setPosition(left - (20 / GameConfig.scale), top -  (30 / GameConfig.scale));		
		attachChild(bulbSprite);
		
		// Attach order sets drawing order: sign, bulb, boxes, equals sign, then finger, so the
		// finger draws over box1.
		attachChild(box1);
		attachChild(box2);
		attachChild(equalSign);
		attachChild(hintFinger);
		
	}

	@Override
	public final boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only a lift closes the hint; other events return false.
		if(pSceneTouchEvent.isActionUp())
		{
			SceneManager.getInstance().getCurrentScene().resumeGame();
			SceneManager.getInstance().getCurrentScene().hide();
		}
		else
			return false;

		return true;	
	}

}
