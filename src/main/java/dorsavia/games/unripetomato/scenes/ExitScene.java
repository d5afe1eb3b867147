/*
 * Builds the exit confirmation overlay: a dimmed full-screen rectangle, a scaled parchment centred
 * on screen, title and body text, and four buttons (RateButton, ExitButton, RateExitButton and
 * BackButton), each of which handles its own touches. Button positions are derived from the
 * parchment's scaled bounds and GameConfig.scale, so the parchment must be scaled and placed
 * before them. All layout happens once in onCreate, and onShow does nothing.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;

public  final class ExitScene extends OverlayScene{

	Rectangle overlay;
	
	@Override
	public  void onShow() {
	}
	
	@Override
	public  void onCreate(Bundle savedInstanceState) {
		
	    TextureRegion textureParchment = AssetManager.getInstance().getTexture("MAINMENU_PARCHMENT");
	    TextureRegion textureButtonTick = AssetManager.getInstance().getTexture("MAINMENU_TICKBUTTON");
	    TextureRegion textureButtonCross = AssetManager.getInstance().getTexture("MAINMENU_CROSSBUTTON");
	    TextureRegion textureButtonRate = AssetManager.getInstance().getTexture("MAINMENU_RATEITBUTTON");
	    TextureRegion textureButtonRateExit = AssetManager.getInstance().getTexture("MAINMENU_RATEITEXIT");
	
	    Sound buttonSound = AssetManager.getInstance().getSound("sfx/menu/button-21.mp3");
	    
	    Sprite parchment = new Sprite(0,0, textureParchment);
	    // Scaling about the top-left corner keeps the drawn area starting at the sprite's
	    // position. That way, the centring below, which uses the scaled size, places it in the
	    // middle of the screen.
	    parchment.setScaleCenter(0, 0);
	    parchment.setScale(2.2f, 1.2f);	    
	    
		// Covers the whole screen in black at 30% alpha and is attached first, so it draws beneath
		// everything else.
		overlay = new Rectangle(0,0,GameConfig.screenWidth,GameConfig.screenHeight);
		overlay.setColor(0, 0, 0);
		overlay.setAlpha(0.3f);

		parchment.setPosition((GameConfig.screenWidth-parchment.getWidthScaled())/2, (GameConfig.screenHeight-parchment.getHeightScaled())/2);
	
	    Font font = AssetManager.getInstance().getFont();
	    
	    Text titleText = new Text(0, 0,font, "Leaving already?");
	    titleText.setScale(1.3f);
	    
		Text bodyText = new Text(0, 0, font, "if you like this\ngame, please!", HorizontalAlign.LEFT);
		bodyText.setScale(0.9f);

		// Centred horizontally using the title's unscaled width; its height on screen is a fixed
		// 170 divided by GameConfig.scale.
		titleText.setPosition((GameConfig.screenWidth - titleText.getWidth()) / 2,170/GameConfig.scale);
		
		// Starts 30 scaled units inside the parchment's left edge. That edge equals
		// parchment.getX(), because the parchment was centred with the same formula.
		float bodyXPos = (GameConfig.screenWidth - parchment.getWidthScaled())/2+30/GameConfig.scale;
		float bodyYPos = 215/GameConfig.scale;
		
		bodyText.setPosition(bodyXPos,bodyYPos);

		// Placed 20 scaled units to the right of the body text on the same row, so it moves
		// whenever the body text's scaled width changes.
		float buttonXPos = bodyXPos+bodyText.getWidthScaled()+20/GameConfig.scale;
		final RateButton rateItButton = new RateButton(this,buttonXPos,  bodyYPos , textureButtonRate, buttonSound);
		// Registering the button as a touch area makes the scene pass touches to its
		// onAreaTouched; attaching it only draws it.
		this.registerTouchArea(rateItButton);
		
		// Centred on a point 100 scaled units in from the parchment's left edge. Its y puts the
		// button's middle on the parchment's bottom edge.
		float tickButtonX = parchment.getX()+100/GameConfig.scale-textureButtonTick.getWidth()/2;
		float tickButtonY = parchment.getY()+parchment.getHeightScaled()-textureButtonTick.getHeight()/2;
		
		final ExitButton exitButton = new ExitButton(this,tickButtonX,  tickButtonY, textureButtonTick);
		this.registerTouchArea(exitButton);
		 
		// Centred horizontally on the parchment, on the same row as the tick button.
		float rateItExitX = parchment.getX()+parchment.getWidthScaled()/2-textureButtonRateExit.getWidth()/2;
		final RateExitButton rateItExitButton = new RateExitButton(this,rateItExitX,tickButtonY, textureButtonRateExit, buttonSound);
		this.registerTouchArea(rateItExitButton);
		
		// Mirrors the tick button: centred 100 scaled units in from the parchment's right edge.
		float backButtonX = parchment.getX()+parchment.getWidthScaled()-textureButtonCross.getWidth()/2 -100/GameConfig.scale;
		final BackButton backButton = new BackButton(this,backButtonX,  tickButtonY, textureButtonCross, buttonSound);
		this.registerTouchArea(backButton);


		// Attach order sets draw order: first the overlay, then the parchment, then the text and
		// buttons on top.
		this.attachChild(overlay);
		this.attachChild(parchment);	    
	    this.attachChild(titleText);
	    this.attachChild(bodyText);
	    this.attachChild(rateItButton);
	    this.attachChild(exitButton);
	    this.attachChild(backButton);
	    this.attachChild(rateItExitButton);
		
	}
}
