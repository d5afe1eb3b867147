/*
 * Victory overlay shown at the end of an episode. It builds a parchment panel with a trophy, an
 * episode title, animated stars, the star count, the episode's total score, a continue button and
 * a share button. An unlock banner is added when LevelStore's episodeUnlocked flag is set. The
 * title reads "Cleared!" when WorldData marks the current episode unlocked, and "TO BE CONTINUED!"
 * otherwise. Releasing the continue button, reported through SpriteTouchListener, switches to
 * episode select (scene 2).
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.WorldData;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public final class VictoryScene extends OverlayScene implements SpriteTouchListener {
	
	/**
	 * Kept as a field because the share button's x position is taken from it.
	 */
	private TouchSprite continueButton;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		// The main ad is refreshed each time the overlay is created.
		AdManager.getInstance().refreshMainAd();
		
		// Menu
		TextureRegion parchTexture = AssetManager.getInstance().getTexture("MAINMENU_PARCHMENT");
		
		TiledTextureRegion starTexture = AssetManager.getInstance().getTiledTexture("VICTORY_STAR");	
		TextureRegion trophyTexture = AssetManager.getInstance().getTexture("VICTORY_TROPHY");
		TiledTextureRegion continueButtonTexture = AssetManager.getInstance().getTiledTexture("VICTORY_MENU");	
		TextureRegion coinTexture = AssetManager.getInstance().getTexture("VICTORY_COINS");		
		TextureRegion shareTexture = AssetManager.getInstance().getTexture("MAINMENU_SHARE");
		
		Sprite parchment = new Sprite(0, 0, parchTexture);
		// Stretched 2.8 wide and 2 high. left then centres the stretched width, while top stays
		// fixed at 3.
		parchment.setWidth(parchment.getWidth() * 2.8f);
		parchment.setHeight(parchment.getHeight() * 2f);	
		
		float left = (GameConfig.screenWidth - parchment.getWidth()) / 2;
		float top = 3;
		
		parchment.setPosition(left, top);
		
		Sprite trophy = new Sprite(left + (35 / GameConfig.scale), top + (90 / GameConfig.scale), trophyTexture);		
		
		Text episodeTitle;
		// Indexed by the current episode, so the episode index must lie within the bounds of
		// worldUnlocked and worldNames.
		if(WorldData.worldUnlocked[EpisodeInfo.getEpisode()] == true)
			episodeTitle = new Text(0, 0, AssetManager.getInstance().getFont(), "EPISODE\n" + WorldData.worldNames[EpisodeInfo.getEpisode()] + "\nCleared!", HorizontalAlign.CENTER);
		else		
			episodeTitle = new Text(0, 0, AssetManager.getInstance().getFont(), "TO BE\nCONTINUED!", HorizontalAlign.CENTER);		
		// Centred across the parchment using the text's width at scale 1; the 1.2 scale is applied
		// afterwards.
		episodeTitle.setPosition(left + (parchment.getWidthScaled() - episodeTitle.getWidthScaled()) / 2, top + (30 / GameConfig.scale));
		episodeTitle.setScale(1.2f);		

		// continue button
		float x = (GameConfig.screenWidth - continueButtonTexture.getWidth() / 2) / 2;
		// y is measured from the screen top, not from the parchment.
		float y = (250 / GameConfig.scale);
				
		continueButton = new TouchSprite(x, y, continueButtonTexture, this, this);
		continueButton.setScale(0.7f);

		// Shows the episode's stars as collected over maximum, for example "7 / 30".
		Text starsCollected = new Text(left + (280 / GameConfig.scale), top + (150 / GameConfig.scale), AssetManager.getInstance().getFont(), 
				Integer.toString(EpisodeInfo.getStars(EpisodeInfo.getEpisode())) + " / "  + Integer.toString(EpisodeInfo.getMaxStars(EpisodeInfo.getEpisode())));
		
		starsCollected.setScale(1.1f);
		
		Sprite collectedCoin = new Sprite(left + (200 / GameConfig.scale), top + (200 / GameConfig.scale), coinTexture);	
		Text totalScore = new Text(left + (280 / GameConfig.scale), top + (210 / GameConfig.scale), AssetManager.getInstance().getFont(), Long.toString(EpisodeInfo.getTotalScore(EpisodeInfo.getEpisode())));		
		totalScore.setScale(1.1f);
		
		AnimatedSprite stars = new AnimatedSprite(left + (200 / GameConfig.scale), top + (140 / GameConfig.scale), starTexture);			
		// Shows each star frame for 500 ms.
		stars.animate(500);
		
		// Children are attached in drawing order, with the parchment first so everything else
		// draws over it.
		attachChild(parchment);
		attachChild(trophy);
		attachChild(episodeTitle);
		attachChild(continueButton);
		attachChild(stars);
		
		attachChild(starsCollected);
		attachChild(collectedCoin);
		attachChild(totalScore);
		
		// The unlock banner reads the name at episode index + 1, so a next entry must exist
		// whenever episodeUnlocked is true.
		if(LevelStore.getInstance().episodeUnlocked == true)
		{
			Sprite unlock = new Sprite(0, 0, parchTexture);
			Text unlockEpisode = new Text(0, 0, AssetManager.getInstance().getFont(), "unlocked episode " + WorldData.worldNames[EpisodeInfo.getEpisode() + 1]);		
			unlockEpisode.setScale(1.15f);
			
			// The banner reuses the parchment texture, sized to be 80 scaled units wider than the
			// text and twice its height.
			unlock.setWidth(unlockEpisode.getWidthScaled() + (80 / GameConfig.scale));
			unlock.setHeight(unlockEpisode.getHeightScaled() * 2);
			
			// Centred horizontally and placed 335 scaled units from the top, below the continue
			// button.
			unlock.setPosition((GameConfig.screenWidth - unlock.getWidthScaled()) / 2, (335 / GameConfig.scale));
			
			attachChild(unlock);
			
			// The position is local to the banner, because the text is attached to the banner. It
			// is centred inside using the text's unscaled size.
			unlockEpisode.setPosition((unlock.getWidthScaled() - unlockEpisode.getWidth()) / 2, (unlock.getHeightScaled() - unlockEpisode.getHeight()) / 2);
			unlock.attachChild(unlockEpisode);
		}		
		
		// Placed 30 scaled units right of the continue button's unscaled right edge, at y = 260 /
		// scale.
		ShareButton share = new ShareButton(this, continueButton.getX() + continueButton.getWidth() + (30 / GameConfig.scale), 260 / GameConfig.scale, shareTexture);
		// Registering the share button as a touch area lets the overlay pass touches to
		// ShareButton.onAreaTouched.
		registerTouchArea(share);
		
		attachChild(share);
	}

	/**
	 * Any release of the continue button leads to episode select.
	 */
	@Override
	public final boolean onSpriteReleased(TouchSprite sprite) {
		
		// episode select
		SceneManager.getInstance().showScene(2);
		return true;
		
	}

	@Override
	public final boolean onSpritePressed() {
		return false;
	}

	@Override
	public final void onShow() {				
	}
}
