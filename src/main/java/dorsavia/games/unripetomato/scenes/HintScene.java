/*
 * Lays out a hint card over the game. It enlarges and centres the sign, then places icons and two
 * equal signs at fixed offsets from the sign's top-left corner, each offset divided by
 * GameConfig.scale. Any touch release hides the current scene and then tells the scene that is
 * current afterwards to resume the game.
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

public final class HintScene extends HintOverlay {

	@Override
	public void onCreate(Bundle bundle) {

		// signSprite, bulbSprite and thumbSprite come from HintOverlay and are used below, so the
		// superclass setup must run first.
		super.onCreate(bundle);

		TextureRegion tomatoGreen = AssetManager.getInstance().getTexture("HINT_TOMATOGREEN");
		TextureRegion tomatoGrey = AssetManager.getInstance().getTexture("HINT_DEADTOMATO");
		TextureRegion ice = AssetManager.getInstance().getTexture("GAME_ICE");
		TextureRegion faucet = AssetManager.getInstance().getTexture("GAME_FAUCET");
		TextureRegion freezingPoison = AssetManager.getInstance().getTexture("GAME_FREEZINGPOISON");

		// Width and height are set rather than scaled, so getWidth below returns the enlarged size
		// used for centring. The sign is stretched more vertically (1.8) than horizontally (1.45).
		signSprite.setWidth(signSprite.getWidth()*1.45f);
		signSprite.setHeight(signSprite.getHeight()*1.8f);
		
		float signXPos = (GameConfig.screenWidth - signSprite.getWidth()) / 2;
		float signYPos = (GameConfig.screenHeight - signSprite.getHeight()) / 2;

		signSprite.setPosition(signXPos,signYPos);
	    this.attachChild(signSprite);

		// The bulb overlaps the sign's top-left corner, 20 scaled units to the left and 30 up.
		bulbSprite.setPosition(signXPos-20/GameConfig.scale,signYPos-30/GameConfig.scale);
	    this.attachChild(bulbSprite);

	    // Icon grid: the left column is at x+100 and the right at x+280, with rows at y+70, y+140
	    // and y+200, all measured from the sign's top-left and divided by GameConfig.scale. For
	    // example, with a scale of 2 the right column sits 140 pixels in.
	    float leftColumnX = signXPos +100/GameConfig.scale;
	    float topRowY = signYPos +70/GameConfig.scale;
	    
	    Sprite faucetSprite1 = new Sprite(leftColumnX, topRowY, faucet);
	    Sprite faucetSprite2 = new Sprite(leftColumnX, signYPos +200/GameConfig.scale, faucet);
	    
	    Sprite tomatoGreen1 = new Sprite(leftColumnX, signYPos +140/GameConfig.scale, tomatoGreen);
	    // A copy of the region, so the horizontal flip below does not share region state with
	    // tomatoGreen1.
	    Sprite tomatoGreen2 = new Sprite(signXPos +280/GameConfig.scale, signYPos +140/GameConfig.scale, tomatoGreen.deepCopy());
	    tomatoGreen2.setFlippedHorizontal(true);
	    
	    Sprite poisonSprite1 = new Sprite(signXPos +280/GameConfig.scale, topRowY, freezingPoison);
	    Sprite poisonSprite2 = new Sprite(signXPos +280/GameConfig.scale, signYPos +200/GameConfig.scale, freezingPoison);	    
	    
	    // The grey tomato sits above the right column's first row, at y+10.
	    Sprite tomatoGreySprite = new Sprite(signXPos +280/GameConfig.scale, signYPos +10/GameConfig.scale, tomatoGrey);

	    Sprite iceSprite1 = new Sprite(signXPos +100/GameConfig.scale, signYPos +200/GameConfig.scale, ice);
	    Sprite iceSprite2 = new Sprite(signXPos +280/GameConfig.scale, signYPos +200/GameConfig.scale, ice);
	    
	    // Only the height is halved, so the ice icon is drawn squashed. These two sit on the same
	    // spots as faucetSprite2 and poisonSprite2.
	    iceSprite1.setHeight(ice.getHeight()/2);
	    iceSprite2.setHeight(ice.getHeight()/2);
	    
	    // The thumb sits to the right of the right column, between the rows at y+140 and y+200.
	    thumbSprite.setPosition(signXPos +350/GameConfig.scale, signYPos +150/GameConfig.scale);
	    
	    Font font = AssetManager.getInstance().getFont();
		// Both equal signs sit between the columns at x+210: one on the top row, the other at
		// y+220, just below the bottom row.
		Text equalSign1 = new Text(signXPos +210/GameConfig.scale, signYPos +70/GameConfig.scale, font, "=");
		Text equalSign2 = new Text(signXPos +210/GameConfig.scale, signYPos +220/GameConfig.scale, font, "=");
	    
		equalSign1.setScale(2.0f);
		equalSign2.setScale(2.0f);
		
		// Later children draw over earlier ones, so this order sets the layering of the icons.
		this.attachChild(faucetSprite1);
	    this.attachChild(tomatoGreen1);
	    this.attachChild(poisonSprite1);
	    this.attachChild(poisonSprite2);
	    this.attachChild(tomatoGreySprite);
	    this.attachChild(tomatoGreen2);

	    this.attachChild(equalSign1);
	    this.attachChild(equalSign2);

	    this.attachChild(faucetSprite2);

	    // Attached after faucetSprite2 and poisonSprite2, so the halved ice icons draw on top of them.
	    this.attachChild(iceSprite1);
	    this.attachChild(iceSprite2);
	    this.attachChild(thumbSprite);
	    
	}
	

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent sceneTouchEvent) {
		// A release anywhere on the scene dismisses the hint, while presses and moves are not
		// consumed.
		if(sceneTouchEvent.isActionUp()){
			SceneManager.getInstance().getCurrentScene().hide();
			// getCurrentScene is called again after hide, so resumeGame goes to whichever scene is
			// current once the hint is hidden.
			SceneManager.getInstance().getCurrentScene().resumeGame();
			
			return true;
		}
		return false;
	}

}
