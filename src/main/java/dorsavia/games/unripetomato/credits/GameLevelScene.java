/*
 * Plays a between-level cutscene: loadResources picks intro or victory music and loads two
 * background halves for the current episode and level, then onCreateScene lays them side by side
 * and animates an invisible target that the camera chases. The chain is a 2 s wait, an 8 s linear
 * move and a 1 s wait, then FadeInListener's 2 s fade and LevelAdvanceListener's choice of the
 * next scene. loadResources must run before onCreateScene, which uses the regions and music it
 * sets, and unloadResources pauses that music and frees both atlases.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.BaseScene;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.scenes.VictoryScene;

/**
 * Pans the camera across a two-part background, then fades a black overlay in. After that it shows
 * scene 5, or a VictoryScene when getCurrentLevel() + 1 is not below the level count. A tap on
 * release skips straight to that outcome.
 */
public final class GameLevelScene extends BaseScene implements IOnSceneTouchListener {
	/**
	 * Zero-size rectangle the camera follows; moving it with modifiers is what pans the view.
	 */
	Rectangle chaseTarget;
	Music music;
	/**
	 * Target alpha for the end fade, set per episode in onCreateScene and read later by
	 * FadeInListener.
	 */
	float fadeAlpha = 1f;
	Rectangle fadeOverlay;
	private TextureRegion backgroundRegion1;
	private BitmapTextureAtlas atlas1;
	private TextureRegion backgroundRegion2;
	private BitmapTextureAtlas atlas2;
	private SmoothCamera camera;
	/**
	 * Full width of both halves in scene units; onCreateScene replaces it with a value divided by
	 * GameConfig.scale.
	 */
	private float levelWidth = 1600f;

	public GameLevelScene() {
		super(6);
	}

	static void showLoadingScene() {
		SceneManager.getInstance().showScene(5);
	}

	@Override
	public final void unloadResources() {
		// Music errors are only printed, so the textures below are still unloaded.
		try {
			AssetManager.getInstance().pauseMusic(music);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// The camera belongs to the activity and outlives this scene, so its chase on chaseTarget
		// is cleared here.
		camera.setChaseEntity(null);
		backgroundRegion1 = null;
		backgroundRegion2 = null;
 
		AssetManager.getInstance().unloadTexture(atlas1);
		AssetManager.getInstance().unloadTexture(atlas2);

		if (EpisodeProgress.getCurrentLevel() + 1 == EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {
			AssetManager.getInstance().unloadVictoryResources();
		}
	}

	@Override
	public final void loadResources() {
		// The same test as the touch handler and LevelAdvanceListener: with 5 levels, current
		// levels 0 to 3 get intro music, and level 4 gets victory music plus the victory assets.
		if (EpisodeProgress.getCurrentLevel() + 1 < EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {
			music = AssetManager.getInstance().loadMusic("musicfx/game/intro.mp3");
		}
		else {
			music = AssetManager.getInstance().loadMusic("musicfx/game/victory.mp3");
			AssetManager.getInstance().loadVictoryResources();
		}

		// Resource Manager starts from GFX dir
		if (GameConfig.scale > 1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/movies/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/movies/");

		// One atlas per background half
		atlas1 = new BitmapTextureAtlas(1024 / (int)GameConfig.scale, 512 / (int)GameConfig.scale, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
		// The cast truncates the scale: 2 gives 512 by 256 atlases, while 1.5 divides by 1 and
		// keeps 1024 by 512.
		atlas2 = new BitmapTextureAtlas(1024 / (int)GameConfig.scale, 512 / (int)GameConfig.scale, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);

		// getting string for specific level
		String baseName = "ep" + EpisodeInfo.getEpisode() + "lv" + EpisodeProgress.getCurrentLevel();

		// The factory base path is global and SplashScene also sets it, so it must be set just
		// before these calls. For example, episode 1 with current level 2 loads
		// "ep1lv2/bg1.png".
		backgroundRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas1, SceneManager.getInstance().getActivity(), baseName + "/bg1.png", 0, 0);

		// Each half is placed at 0,0 in its own atlas, so each atlas must hold a whole half.
		backgroundRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, SceneManager.getInstance().getActivity(), baseName + "/bg2.png", 0, 0);

		// Load everything into the GPU's memory
		SceneManager.getInstance().getActivity().getTextureManager().loadTextures(atlas1, atlas2);
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onCreateScene() {
		// CLEANUP
		AdManager.getInstance().hideBanner();
		AdManager.getInstance().destroyMainAd(); //unload ads
		AdManager.getInstance().destroySideAd(); //unload ads

		// Episodes 0 and 1 get no fade on their first level (current level 0) and 0.85 after
		// that. Episode 3 is 800 wide with no fade. All others are 1600 wide with 0.85.
		switch (EpisodeInfo.getEpisode()) {
			case 0:
				switch (EpisodeProgress.getCurrentLevel()) {
					case 0:
						levelWidth = 1600f / GameConfig.scale;
						fadeAlpha = 0f;
						break;//1st level in first episode
					default:
						levelWidth = 1600f / GameConfig.scale;
						fadeAlpha = 0.85f;
						break;
				}
				break;

			case 1:
				switch (EpisodeProgress.getCurrentLevel()) {
					case 0:
						levelWidth = 1600f / GameConfig.scale;
						fadeAlpha = 0f;
						break;
					default:
						levelWidth = 1600f / GameConfig.scale;
						fadeAlpha = 0.85f;
						break;
				}
				break;

			case 3:
				switch (EpisodeProgress.getCurrentLevel()) {
					case 0:
						levelWidth = 800f / GameConfig.scale;
						fadeAlpha = 0f;
					default:
						levelWidth = 800f / GameConfig.scale;
						fadeAlpha = 0f;
						break;
				}
				break;
				
			default:
				levelWidth = 1600f / GameConfig.scale;
				fadeAlpha = 0.85f;
				break;
		}

		camera = SceneManager.getInstance().getActivity().getCamera();
		camera.setMaxVelocityX(20000f);
		camera.setMaxVelocityY(20000f);
		// Very large limits keep the SmoothCamera's velocity and zoom caps from holding it back,
		// so it keeps pace with the chase target.
		camera.setMaxZoomFactorChange(1e6f);

		// Centering the camera
		camera.setCenter(GameConfig.screenWidth / 2f, GameConfig.screenHeight / 2f);
		camera.setZoomFactor(1f);

		// Create sprites and add it to the scene.
		Sprite bg1 = new Sprite(0f, 0f, backgroundRegion1);
		// With levelWidth 1600 the second half starts at x 799, one unit left of the midpoint.
		Sprite bg2 = new Sprite((levelWidth / 2f) - 1f, 0f, backgroundRegion2);

		// Starts at the screen center, where the camera was just put, so the view does not jump
		// when the chase begins below.
		this.chaseTarget = new Rectangle(GameConfig.screenWidth / 2f, GameConfig.screenHeight / 2f, 0f, 0f);
		this.attachChild(this.chaseTarget);

		this.attachChild(bg1);
		this.attachChild(bg2);

		// Black overlay, faded in once the camera pan is done
		fadeOverlay = new Rectangle(0, 0, 1600f / GameConfig.scale, GameConfig.screenHeight);
		fadeOverlay.setColor(0f, 0f, 0f);
		// Starts fully transparent; only the end-of-pan fade raises its alpha.
		fadeOverlay.setAlpha(0f);
		this.attachChild(fadeOverlay);

		this.setOnSceneTouchListener(this);

		// Music failures are printed and skipped so the pan still starts.
		try {
			music.setLooping(true);
			AssetManager.getInstance().playMusic(music);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		float fromX = GameConfig.screenWidth / 2f;
		// For example, an 800-wide screen and levelWidth 1600 move the target from 400 to 1200,
		// which puts the view's right edge at 1600, the end of the level.
		float toX = (levelWidth) - (fromX);

		camera.setChaseEntity(this.chaseTarget);//start chase
    
		DelayModifier delay = new DelayModifier(2f);
		MoveXModifier mover = new MoveXModifier(8f, fromX, toX, EaseLinear.getInstance());
    
		IEntityModifierListener finishedListener = new LevelAdvanceListener(this);
		FadeInListener fadeInListener = new FadeInListener(this, finishedListener);
		// The fade listener sits on this last delay, so the fade starts after a 1 s hold at the
		// end of the pan, not the moment the move ends.
		DelayModifier fadeDelay = new DelayModifier(1, fadeInListener);
		chaseTarget.registerEntityModifier(new SequenceEntityModifier(delay, mover, fadeDelay));
	}

	@Override
	public final void onBackPressed() {
		SceneManager.getInstance().showScene(3);
	}

	@Override
	public final boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
		// Only the up event acts, so one tap triggers one transition; down and move events return
		// false.
		if (event.isActionUp()) {

			if (EpisodeProgress.getCurrentLevel() + 1 < EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {
				SceneManager.getInstance().showScene(5);
			}
			else {
				VictoryScene next = new VictoryScene();
				// The VictoryScene is shown as a message over whatever scene SceneManager reports
				// as current, rather than switched to through showScene.
				SceneManager.getInstance().getCurrentScene().showMessageWithBundle(next, null);
			}

			return true;
		}

		return false;
	}
}
