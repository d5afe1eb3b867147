/*
 * Hint overlay that draws a centred sign with a bulb, three direction pods, two green tomatoes, a
 * finger and a falling tomato, and closes on the first finger lift. onCreate runs super.onCreate
 * first, then enlarges and places the inherited signSprite and bulbSprite. Every other sprite is
 * offset from the sign's top-left corner, with each offset divided by GameConfig.scale. A lift
 * resumes the current scene's game and hides the overlay.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class DirectionsScene extends HintOverlay {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		TextureRegion greenTomato = AssetManager.getInstance().getTexture("HINT_TOMATOGREEN");
		TextureRegion hintFinger = AssetManager.getInstance().getTexture("HINT_FINGER");
		TiledTextureRegion directionPod = AssetManager.getInstance().getTiledTexture("GAME_DIRECTIONPOD");
		TextureRegion tomatoFall = AssetManager.getInstance().getTexture("HINT_TOMATOFALL");
		
		// The sign is enlarged 1.25 wide and 1.5 high before centring, so the centring math below
		// uses the enlarged size.
		signSprite.setWidth(signSprite.getWidth() * 1.25f);
		signSprite.setHeight(signSprite.getHeight() * 1.5f);
		
		// With an 800-wide screen and a sign 400 wide after enlarging, left = (800 - 400) / 2 =
		// 200.
		float left = (GameConfig.screenWidth - signSprite.getWidth()) / 2;
		float top = (GameConfig.screenHeight - signSprite.getHeight()) / 2;
		
		signSprite.setPosition(left, top);
		attachChild(signSprite);
		
		// Places the bulb 20 left and 30 up from the sign's corner (in scaled units), so it
		// overlaps the sign's edge.
		bulbSprite.setPosition(left - (20 / GameConfig.scale), top -  (30 / GameConfig.scale));	
		attachChild(bulbSprite);
		
		for(int i = 0; i < 3; i++)
		{
			// At scale 1 the pods' x offsets are 70, 190 and 310. Each pod gets its own deepCopy
			// of the tiled region, because the tile index is set on the region and a shared region
			// would give all three pods the same frame.
			AnimatedSprite pod = new AnimatedSprite(left + (70 / GameConfig.scale) + (i * 120 / GameConfig.scale), top + (80 / GameConfig.scale), directionPod.deepCopy());
			// Pod i shows tile i, so the three pods show tiles 0, 1 and 2.
			pod.setCurrentTileIndex(i);
			attachChild(pod);
		}
		
		Sprite greenTomatoSprite1 = new Sprite(left + (50 / GameConfig.scale), top + (20 / GameConfig.scale), greenTomato);
		// Mirrored so that the first tomato faces the opposite way from the second.
		greenTomatoSprite1.setFlippedHorizontal(true);
		attachChild(greenTomatoSprite1);
		
		Sprite fingerSprite = new Sprite(left + (100 / GameConfig.scale), top + (120 / GameConfig.scale), hintFinger);
		attachChild(fingerSprite);
		
		// The second tomato uses a deepCopy, so it has a region separate from the first sprite's.
		Sprite greenTomatoSprite2 = new Sprite(left + (210 / GameConfig.scale), top + (20 / GameConfig.scale), greenTomato.deepCopy());
		attachChild(greenTomatoSprite2);
		
		Sprite tomatoFallSprite = new Sprite(left + (320 / GameConfig.scale), top + (120 / GameConfig.scale), tomatoFall);
		attachChild(tomatoFallSprite);
		
	}

	@Override
	public final boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the lift ends the hint. Down and move events return false, so they are not
		// consumed.
		if(pSceneTouchEvent.isActionUp())
		{
			// Resumes first and then hides, both on whichever scene is current when the touch
			// arrives.
			SceneManager.getInstance().getCurrentScene().resumeGame();
			SceneManager.getInstance().getCurrentScene().hide();
		}
		else
			return false;

		return true;	
	}

}
