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

/**
 * Hint card drawn over the game: a sign with rows of icons and "=" signs, dismissed by any tap.
 */
public final class HintScene extends HintOverlay {

	@Override
	public void onCreate(Bundle bundle) {

		// signSprite, bulbSprite and thumbSprite come from HintOverlay and are used below, so the
		// superclass setup must run first.
		super.onCreate(bundle);

		TextureRegion tomatoFill = AssetManager.getInstance().getTexture("HINT_TOMATOGREEN");
		TextureRegion tomatoGrey = AssetManager.getInstance().getTexture("HINT_DEADTOMATO");
		TextureRegion icon = AssetManager.getInstance().getTexture("GAME_ICE");
		TextureRegion iconTemp = AssetManager.getInstance().getTexture("GAME_FAUCET");
		TextureRegion iconOcha = AssetManager.getInstance().getTexture("GAME_FREEZINGPOISON");

		// Stretched with setWidth and setHeight rather than scale, so getWidth and getHeight
		// return the enlarged size that the centering below relies on.
		signSprite.setWidth(signSprite.getWidth()*1.45f);
		signSprite.setHeight(signSprite.getHeight()*1.8f);
		
		float signXPos = (GameConfig.screenWidth - signSprite.getWidth()) / 2;
		float signYPos = (GameConfig.screenHeight - signSprite.getHeight()) / 2;

		signSprite.setPosition(signXPos,signYPos);
	    this.attachChild(signSprite);

		// The bulb sits 20 units left of and 30 units above the sign's top-left corner.
		bulbSprite.setPosition(signXPos-20/GameConfig.scale,signYPos-30/GameConfig.scale);
	    this.attachChild(bulbSprite);

	    // Layout grid in design units from the sign's top-left. The left column is at x 100, the
	    // right column at 280 and the "=" signs at 210. Rows are at y 70, 140 and 200.
	    float iconType0A = signXPos +100/GameConfig.scale;
	    float iconType0B = signYPos +70/GameConfig.scale;
	    
	    Sprite iconTemp1 = new Sprite(iconType0A, iconType0B, iconTemp);
	    Sprite iconTemp2 = new Sprite(iconType0A, signYPos +200/GameConfig.scale, iconTemp);
	    
	    Sprite tomatoFill1 = new Sprite(iconType0A, signYPos +140/GameConfig.scale, tomatoFill);
	    // A copy of the region, so the horizontal flip below does not share region state with
	    // tomatoFill1.
	    Sprite tomatoFill2 = new Sprite(signXPos +280/GameConfig.scale, signYPos +140/GameConfig.scale, tomatoFill.deepCopy());
	    tomatoFill2.setFlippedHorizontal(true);
	    
	    Sprite tomatoGrey1 = new Sprite(signXPos +280/GameConfig.scale, iconType0B, iconOcha);
	    Sprite tomatoGrey2 = new Sprite(signXPos +280/GameConfig.scale, signYPos +200/GameConfig.scale, iconOcha);	    
	    
	    Sprite tomatoGrey3 = new Sprite(signXPos +280/GameConfig.scale, signYPos +10/GameConfig.scale, tomatoGrey);

	    Sprite tickleSprite1 = new Sprite(signXPos +100/GameConfig.scale, signYPos +200/GameConfig.scale, icon);
	    Sprite tickleSprite2 = new Sprite(signXPos +280/GameConfig.scale, signYPos +200/GameConfig.scale, icon);
	    
	    // Only the height is halved, so the ice icon is drawn squashed. These two sit on the same
	    // spots as iconTemp2 and tomatoGrey2.
	    tickleSprite1.setHeight(icon.getHeight()/2);
	    tickleSprite2.setHeight(icon.getHeight()/2);
	    
	    thumbSprite.setPosition(signXPos +350/GameConfig.scale, signYPos +150/GameConfig.scale);
	    
	    Font font = AssetManager.getInstance().getFont();
		Text bodyText1 = new Text(signXPos +210/GameConfig.scale, signYPos +70/GameConfig.scale, font, "=");
		Text bodyText2 = new Text(signXPos +210/GameConfig.scale, signYPos +220/GameConfig.scale, font, "=");
	    
		bodyText1.setScale(2.0f);
		bodyText2.setScale(2.0f);
		
		this.attachChild(iconTemp1);
	    this.attachChild(tomatoFill1);
	    this.attachChild(tomatoGrey1);
	    this.attachChild(tomatoGrey2);
	    this.attachChild(tomatoGrey3);
	    this.attachChild(tomatoFill2);

	    this.attachChild(bodyText1);
	    this.attachChild(bodyText2);

	    this.attachChild(iconTemp2);

	    // Attached after iconTemp2 and tomatoGrey2, so the halved ice icons draw on top of them.
	    this.attachChild(tickleSprite1);
	    this.attachChild(tickleSprite2);
	    this.attachChild(thumbSprite);
	    
	}
	

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent sceneTouchEvent) {
		// Any release anywhere closes the overlay, then tells the current scene the hint is gone.
		// Events other than a release are not consumed.
		if(sceneTouchEvent.isActionUp()){
			SceneManager.getInstance().getCurrentScene().closeOverlay();
			SceneManager.getInstance().getCurrentScene().onHintClosed();
			
			return true;
		}
		return false;
	}

}
