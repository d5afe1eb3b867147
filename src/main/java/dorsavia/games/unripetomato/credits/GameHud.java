/*
 * Draws the level's top bar and keeps the countdown: initHud resets LevelStore.timeLeft and builds
 * an icon, a scaled text and a pause button, and updateTimer turns elapsed seconds into the
 * remaining time shown. Releasing the pause button comes back here through SpriteTouchListener,
 * which suspends the play scene and shows a PauseMenu over it. initHud has to run before
 * updateTimer, which uses the text initHud creates.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.scenes.PauseMenu;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;

/**
 * HUD with a pause button and a counter. The counter's value lives in LevelStore.timeLeft and
 * counts down from 180.
 */
public final class GameHud extends HUD implements SpriteTouchListener {
	private static boolean debugLog = true;
	private static String logTag	= "TomatoHUD";
	private GamePlayScene	scene;
	private ChangeableText	coinsText;
	private TouchSprite		pauseButton;

	public GameHud(GamePlayScene scene) {
		this.scene = scene;
	}

	@Override
	public final boolean onSpriteReleased(TouchSprite sprite) {
		// Any other sprite returns false, so its release is reported as not consumed.
		if (sprite == pauseButton) {
			if (debugLog) android.util.Log.d(logTag, "pause!!" );

			PauseMenu pauseScene = new PauseMenu(scene);

			scene.onSuspend();
			scene.showMessageWithBundle(pauseScene, null); //shows pause screen

			return true;
		}

		return false;
	}

	@Override
	public final boolean onSpritePressed() {
		return false;
	}

	public final void initHud() {
		// Every initHud call restarts the countdown; updateTimer only acts while this value stays
		// above 0.
		LevelStore.getInstance().timeLeft = 180;
    
		TextureRegion coinsRegion = AssetManager.getInstance().getTexture("HUD_COINS");
		TiledTextureRegion pauseButtonTextureRegion = AssetManager.getInstance().getTiledTexture("HUD_PAUSE");

		final Sprite coinsIcon = new Sprite(3, 3, coinsRegion);
	    
		Font mFont = AssetManager.getInstance().getFont();
		// The last argument caps the text at 3 characters, enough for the largest value, 180.
		this.coinsText = new ChangeableText(coinsRegion.getWidth() + 10, 3, mFont, Integer.toString(LevelStore.getInstance().timeLeft), HorizontalAlign.RIGHT, 3);
		coinsText.setColor(0.2f, 0.9f, 0.1f);
		this.coinsText.setScaleCenter(0f, 0f);
		this.coinsText.setScale(1.6f);
	    
		//Pause button
		this.pauseButton = new TouchSprite(GameConfig.screenWidth - pauseButtonTextureRegion.getWidth() / 2 - 5f, 5f, pauseButtonTextureRegion, this, this);

		this.attachChild(coinsIcon);
		this.attachChild(coinsText);
		this.attachChild(pauseButton);
	}

	public final void updateTimer(float totalTime) {
		if (LevelStore.getInstance().timeLeft > 0) {
			// For example, totalTime 45.4 gives 180 - 45 = 135.
			LevelStore.getInstance().timeLeft = 180 - Math.round(totalTime);
			// At 61 seconds left the text turns orange, and at 60 it turns red; updateTimer never
			// sets it back to green.
			if (LevelStore.getInstance().timeLeft <= 60) {
				coinsText.setColor( 1.0f, 0.0f, 0.0f);
			}
			else if (LevelStore.getInstance().timeLeft <= 120) {
				coinsText.setColor( 1.0f, 0.5f, 0.0f);
			}

			// Past 180.5 seconds the rounded result goes negative, for example 182 gives -2, so it
			// is clamped to 0, which also stops later updates through the guard above.
			if (LevelStore.getInstance().timeLeft < 0) LevelStore.getInstance().timeLeft = 0;

  			coinsText.setText(Integer.toString(LevelStore.getInstance().timeLeft));
			coinsText.setScaleCenter(0f, 0f);
		}
	}

	public static void loadHudResources() {
		AssetManager.getInstance().loadHudResources();
	}
}
