/*
 * Builds the failure overlay: a dimmed screen, a banner tinted green with a tomato image on its
 * top-left corner, a FAILED title, and menu and retry buttons. The scene is its own
 * SpriteTouchListener, so both TouchSprites report back to onSpriteReleased. That method tells
 * them apart by identity: menu asks SceneManager to show scene 3, and retry resets and then hides
 * the current scene. onCreate also asks AdManager to refresh the main ad before building anything.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public  final class FailedScene extends OverlayScene implements SpriteTouchListener {
	
	TouchSprite menuButton,retryButton;

	
	@Override
	public  void onShow() {
	}
	
	@Override
	public  void onCreate(Bundle savedInstanceState) {
		
		
		AdManager.getInstance().refreshMainAd();
	    TextureRegion textureBackground = AssetManager.getInstance().getTexture("HINT_BANNER");
	    TextureRegion textureTomato = AssetManager.getInstance().getTexture("HINT_SADTOMATO");
	    
	    TiledTextureRegion textureMenuButton = AssetManager.getInstance().getTiledTexture("HINT_MENU");
	    TiledTextureRegion textureRetryButton = AssetManager.getInstance().getTiledTexture("HINT_RETRY");
	    
	    Sprite banner = new Sprite(0,0, textureBackground);
	    Sprite tomato = new Sprite(0,0, textureTomato);

	    // Width and height are set directly rather than scaled, so getWidth and getWidthScaled
	    // both return the enlarged size used below.
	    banner.setWidth(banner.getWidth()*1.5f);
	    banner.setHeight(banner.getHeight()*1.2f);

	    banner.setColor(0, 1, 0);
		
		
		float bannerX = (GameConfig.screenWidth - banner.getWidth())/2;
		float bannerY = (GameConfig.screenHeight - banner.getHeight())/2;
		
		banner.setPosition(bannerX, bannerY );		
	    // The tomato's centre sits on the banner's top-left corner.
	    tomato.setPosition(bannerX-tomato.getWidth()/2 , bannerY-tomato.getHeight()/2);
	   
		
		Rectangle overlay = new Rectangle(0,0,GameConfig.screenWidth,GameConfig.screenHeight);
		overlay.setColor(0, 0, 0);
		overlay.setAlpha(0.3f);
		
		Font font = AssetManager.getInstance().getFont();
	    
	    Text failedText = new Text(0, 0,font, "FAILED");
	    failedText.setScale(1.5f);
	    
	    // Centred within the banner using the text's unscaled width.
	    float failPosX = (banner.getWidthScaled()-failedText.getWidth())/2;
	    
	    failedText.setPosition(bannerX+failPosX,bannerY+30/GameConfig.scale);
	    
		// The menu button sits 50 scaled units in from the banner's left edge, with its bottom 70
		// scaled units above the banner's bottom. Retry follows 30 scaled units to its right on
		// the same row.
		menuButton = new TouchSprite(bannerX+50/GameConfig.scale,
				bannerY+banner.getHeightScaled()-textureMenuButton.getHeight()-70/GameConfig.scale,  textureMenuButton, this, this);
		retryButton = new TouchSprite(menuButton.getX()+menuButton.getWidth()+30/GameConfig.scale,
				menuButton.getY(),  textureRetryButton, this, this);
		
		
		// Applied after placement, so retry's x comes from the menu button's unscaled width.
		float buttonScale = 0.8f;
		menuButton.setScale(buttonScale);
		retryButton.setScale(buttonScale);

	    
		this.attachChild(overlay);
	    this.attachChild(banner);
	    this.attachChild(failedText);
	    this.attachChild(tomato);
	    this.attachChild(menuButton);
	    this.attachChild(retryButton);
		
	}

	@Override
	public boolean onSpritePressed() {
		// Presses are never consumed; only releases act.
		return false;
	}

	@Override
	public boolean onSpriteReleased(TouchSprite touchSprite) {
		// Comparison is by reference, so only these two fields' sprites match; any other sprite
		// returns false.
		if (touchSprite == menuButton) {
			SceneManager.getInstance().showScene(3);
			return true;
		} else if (touchSprite == retryButton) {
			// reset runs first, and hide then goes to whichever scene SceneManager reports as
			// current after the reset.
			SceneManager.getInstance().reset();
			SceneManager.getInstance().getCurrentScene().hide();
			return true;
		}
		return false;
	}
}
