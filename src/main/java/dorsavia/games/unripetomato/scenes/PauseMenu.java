/*
 * Shows a pause overlay: a dimmed screen, a centred banner with "PAUSE", toggles for sound,
 * vibration and low GUI, and menu, resume and retry buttons. Every button registers this class as
 * its touch listener, and onSpriteReleased tells them apart by reference. Each toggle's state is
 * saved to GamePrefs under "noSound", "noVibration" or "lowGUI" and applied at once. On creation a
 * toggle is switched on when its saved flag is true, so the on state means muted, vibration off or
 * low GUI. Low GUI changes are also forwarded to the GamePlayScene given to the constructor.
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
import dorsavia.games.unripetomato.VibrationManager;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.ToggleSprite;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public final class PauseMenu extends OverlayScene implements SpriteTouchListener {
	
	ToggleSprite soundButton;
	ToggleSprite vibrateButton;
	ToggleSprite guiButton;
	TouchSprite resumeButton;
	TouchSprite menuButton;
	TouchSprite retryButton;
	
	/**
	 * Gameplay scene that receives low GUI changes; it may be null, in which case only the
	 * preference is saved.
	 */
	private GamePlayScene callback;

	public PauseMenu(GamePlayScene callback){
		this.callback = callback;
	}
	
	/**
	 * Low GUI is passed straight on to the gameplay scene.
	 */
	private void setLowGui(boolean lowGui) {
		// With no callback this does nothing, while the caller still saves the preference.
		if(callback!=null){
			if(lowGui){
				callback.setLowGui(true);
			}
			else { 
				callback.setLowGui(false); 
			}
		}
	}

	@Override
	public final void onShow() {

	}

	@Override
	public final void onCreate(final Bundle pBundle)
	{
		// The main ad is refreshed every time this overlay is built.
		AdManager.getInstance().refreshMainAd();
			
		TextureRegion banner = AssetManager.getInstance().getTexture("HINT_BANNER");
		TextureRegion trowel = AssetManager.getInstance().getTexture("HINT_TROWEL");
		TextureRegion glove = AssetManager.getInstance().getTexture("HINT_GLOVE");
		
		TiledTextureRegion resumeTexture = AssetManager.getInstance().getTiledTexture("HINT_RESUME");
		TiledTextureRegion soundTexture = AssetManager.getInstance().getTiledTexture("MAINMENU_SOUNDBUTTON");			
		TiledTextureRegion vibrateTexture = AssetManager.getInstance().getTiledTexture("MAINMENU_VIBRATEBUTTON");
		TiledTextureRegion guiTexture = AssetManager.getInstance().getTiledTexture("MAINMENU_GUIBUTTON");
		TiledTextureRegion menuTexture = AssetManager.getInstance().getTiledTexture("HINT_MENU");
		TiledTextureRegion retryTexture = AssetManager.getInstance().getTiledTexture("HINT_RETRY");

		
		final Sprite bannerSprite = new Sprite(0, 0, banner);
		final Sprite trowelSprite = new Sprite(0, 0, trowel);
		final Sprite gloveSprite = new Sprite(0, 0, glove);
		bannerSprite.setWidth(bannerSprite.getWidth() * 1.5f);
		// The banner is stretched unevenly, 1.5 times wider but only 1.2 times taller, and the
		// centring below uses the new size.
		bannerSprite.setHeight(bannerSprite.getHeight() * 1.2f);
		
		final float bannerX = (GameConfig.screenWidth - bannerSprite.getWidth()) / 2.0f;
		final float bannerY = (GameConfig.screenHeight - bannerSprite.getHeight()) / 2.0f;
		bannerSprite.setPosition(bannerX, bannerY);
		// The trowel and glove are centred on the banner's top-right and top-left corners, so each
		// hangs half outside it.
		trowelSprite.setPosition(bannerSprite.getWidthScaled() + bannerX - trowelSprite.getWidth()/2.0f, bannerY - trowelSprite.getHeight()/2.0f );
		gloveSprite.setPosition(bannerX - gloveSprite.getWidth()/2.0f, bannerY - gloveSprite.getHeight()/2.0f );
		
		// A full-screen black rectangle at 30% alpha dims the paused game; it is attached first,
		// so it lies under everything else.
		Rectangle dimmer = new Rectangle(0,0, GameConfig.screenWidth, GameConfig.screenHeight);
		dimmer.setColor(0,0,0);
		dimmer.setAlpha(.3f);
		
		Font font = AssetManager.getInstance().getFont();
		Text text = new Text(0, 0, font, "PAUSE");
		text.setScale(1.5f);
		// Centres "PAUSE" using its unscaled width, since the 1.5x scale grows it about its centre.
		text.setPosition((bannerSprite.getWidthScaled()-text.getWidth())/2.0f + bannerX, 30f / GameConfig.scale + bannerY);
		
		// The sound and vibration toggles share a column near the banner's right edge, 30 and 100
		// units down, and the GUI toggle sits 60 units left of the sound toggle on the same row.
		soundButton = new ToggleSprite(bannerSprite.getWidthScaled() + bannerX - soundTexture.getWidth()/2 - 10f / GameConfig.scale , 30f / GameConfig.scale + bannerY, soundTexture, this, this );		
		if(GamePrefs.getInstance().readBoolean("noSound"))
			soundButton.turnOn();
			
		vibrateButton = new ToggleSprite(bannerSprite.getWidthScaled() + bannerX - vibrateTexture.getWidth()/2 - 10f / GameConfig.scale, 100f / GameConfig.scale + bannerY, vibrateTexture, this, this);
		if(GamePrefs.getInstance().readBoolean("noVibration"))
			vibrateButton.turnOn();
		
		guiButton= new ToggleSprite(soundButton.getX() - 60f/ GameConfig.scale, 30f / GameConfig.scale + bannerY, guiTexture, this, this);		
		if(GamePrefs.getInstance().readBoolean("lowGUI"))
			guiButton.turnOn();
		
		// These three buttons are attached to the banner, so their coordinates are relative to it,
		// not to the screen; each is shrunk to 0.7, and the next one starts 20 units past the
		// previous one's scaled width.
		menuButton = new TouchSprite(0,90f / GameConfig.scale, menuTexture, this,this);	
		menuButton.setScale(0.7f);
		resumeButton = new TouchSprite(menuButton.getX()+menuButton.getWidthScaled()+20f / GameConfig.scale,menuButton.getY(),resumeTexture, this,this);	
		resumeButton.setScale(0.7f);
		retryButton = new TouchSprite(resumeButton.getX()+resumeButton.getWidthScaled()+20f / GameConfig.scale,menuButton.getY(),retryTexture, this,this);	
		retryButton.setScale(0.7f);
		
		attachChild(dimmer);
		attachChild(bannerSprite);
		attachChild(trowelSprite);
		attachChild(gloveSprite);
		attachChild(text);		
		attachChild(soundButton);
		attachChild(vibrateButton);
		attachChild(guiButton);

		bannerSprite.attachChild(menuButton);
		bannerSprite.attachChild(resumeButton);		
		bannerSprite.attachChild(retryButton);		
	}

	@Override
	public final boolean onSpriteReleased(final TouchSprite pTouchSprite) {
		boolean result = true;
		if(pTouchSprite==soundButton){
			if(pTouchSprite.on){
				GamePrefs.getInstance().saveBoolean("noSound", true);
				AssetManager.getInstance().setMuted(true);
			}
			else{
				GamePrefs.getInstance().saveBoolean("noSound", false);					
				AssetManager.getInstance().setMuted(false);
			}
		}
		else if(pTouchSprite==vibrateButton){
			if(pTouchSprite.on){
				GamePrefs.getInstance().saveBoolean("noVibration", true);
				VibrationManager.getInstance().vibrateShort();
				VibrationManager.getInstance().setVibrationEnabled(false);
			}
			else{	
				GamePrefs.getInstance().saveBoolean("noVibration", false);					
				VibrationManager.getInstance().vibrateLong();
				VibrationManager.getInstance().setVibrationEnabled(true);
			}
		}
		else if(pTouchSprite==this.guiButton){ 		
			if(pTouchSprite.on){
				GamePrefs.getInstance().saveBoolean("lowGUI", true);
				setLowGui(true);
			}
			else{	
				GamePrefs.getInstance().saveBoolean("lowGUI", false);	
				setLowGui(false);
			}
		}
		else if(pTouchSprite==menuButton){ 		
			SceneManager.getInstance().showScene(3);
		}
		else if(pTouchSprite==resumeButton){ 		
			// Resume calls onBack on the current scene before hiding the overlay, whereas retry
			// first resets SceneManager.
			SceneManager.getInstance().getCurrentScene().onBack();
			SceneManager.getInstance().getCurrentScene().hide();
		}
		else if(pTouchSprite==retryButton){ 
			SceneManager.getInstance().reset();
			SceneManager.getInstance().getCurrentScene().hide();
		}
		else
			result = false;
		
		// False only when the released sprite is none of the six buttons.
		return result;
	}

	@Override
	public final boolean onSpritePressed() {
		// Presses are never consumed; every action happens on release.
		return false;
	}

}
