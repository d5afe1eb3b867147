/*
 * Shows a full-screen loading image, then switches to scene 4 once a 0.1-second delay modifier
 * finishes. loadResources loads the image into its own texture atlas, createScene draws it as the
 * background, and unloadResources frees the atlas, so createScene needs loadResources to run
 * first. The scene is the listener of its own delay modifier, which is how it gets the finish
 * callback.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.BaseScene;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class LoadingScene extends BaseScene implements
		IEntityModifierListener {
	TextureRegion loadingRegion;
	BitmapTextureAtlas loadingAtlas;

	public LoadingScene() {
		super(5);
	}

	@Override
	public void loadResources() {
		// A scale above 1 picks the low-resolution folder and a 512x256 atlas instead of 1024x512.
		// loading.png is placed at the atlas origin.
		if (GameConfig.scale > 1f) {
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath("gfx/low/loading/");
			loadingAtlas = new BitmapTextureAtlas(512, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		} else {
			BitmapTextureAtlasTextureRegionFactory
					.setAssetBasePath("gfx/loading/");
			loadingAtlas = new BitmapTextureAtlas(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}
		loadingRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						loadingAtlas,
						SceneManager.getInstance().getActivity(),
						"loading.png",
						0, 0);
		SceneManager.getInstance()
				.getActivity()
				.getTextureManager()
				.loadTexture(loadingAtlas);
	}

	@Override
	public void unloadResources() {
		SceneManager.getInstance()
				.getActivity()
				.getTextureManager()
				.unloadTexture(loadingAtlas);

		// Both references are cleared after the atlas is unloaded, so the scene needs
		// loadResources again before it can be built again.
		loadingRegion = null;
		loadingAtlas = null;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void createScene() {
		AdManager.getInstance().hideBanner();

		// Raises the pan speed cap of the activity's camera to 50000, far above the 2000 set by
		// the level select scene.
		SceneManager.getInstance()
				.getActivity()
				.getCamera()
				.setMaxVelocityX(50000f);

		Sprite loadingSprite = new Sprite(0, 0, loadingRegion);
		loadingSprite.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
		setBackground(new SpriteBackground(loadingSprite));

		// The image is on screen for this 0.1-second delay. When it ends, onModifierFinished shows
		// scene 4.
		registerEntityModifier(new DelayModifier(0.1f, this));
	}

	@Override
	public void onModifierFinished(
			final IModifier<IEntity> pIModifier,
			final IEntity pIEntity) {
		
		SceneManager.getInstance()
				.showScene(4);

	}

	@Override
	public void onModifierStarted(
			final IModifier<IEntity> pIModifier,
			final IEntity pIEntity) {
		
	}
}
