/*
 * Runs the startup splash in two stages: loadResources packs a logo and a full-screen splash image
 * into one atlas, and onCreateScene centers the logo and starts a 3 s timer. SplashTimerCallback
 * then swaps in the splash image with a 2 s DelayModifier whose listener is this scene, and the
 * end of that delay switches to scene 1. Because the factory's asset base path is global,
 * loadResources sets it itself before loading.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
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

public final class SplashScene extends BaseScene implements IEntityModifierListener {
	protected BitmapTextureAtlas splashAtlas;
	private TextureRegion logoRegion;
	TextureRegion splashRegion;

	public SplashScene() {
		super(0);
	}

	@Override
	public final void unloadResources() {
		SceneManager.getInstance().getActivity().getEngine().getTextureManager().unloadTexture(this.splashAtlas);
	}

	@Override
	public final void loadResources() {
		if (GameConfig.scale > 1f) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/splash/");
		}
		else {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		}

		// Both images share this atlas: the logo sits at the top and the splash at y 258/scale, so
		// the logo must fit in the first 258 rows (129 at scale 2).
		this.splashAtlas = new BitmapTextureAtlas(1024 / (int)GameConfig.scale, 1024 / (int)GameConfig.scale, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.logoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashAtlas, SceneManager.getInstance().getActivity(), "xantgames.png", 0, 0);
		this.splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashAtlas, SceneManager.getInstance().getActivity(), "splash.png", 0, 258
				/ (int)GameConfig.scale);
		SceneManager.getInstance().getActivity().getEngine().getTextureManager().loadTexture(this.splashAtlas);
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onCreateScene() {
		AdManager.getInstance().refreshMainAd();

		// Centering uses the region size; for example, a 256-wide logo on an 800-wide screen gets
		// x 272.
		float px = (GameConfig.screenWidth - logoRegion.getWidth()) / 2f;
		float py = (GameConfig.screenHeight - logoRegion.getHeight()) / 2f;
		Sprite logoSprite = new Sprite(px, py, this.logoRegion);

		this.attachChild(logoSprite);

		this.registerUpdateHandler(new TimerHandler(3f, new SplashTimerCallback(this, logoSprite)));
	}

	@Override
	public final void onModifierFinished( IModifier<IEntity> modifier, IEntity entity ) {
		// Fires when the splash sprite's 2 s delay ends, moving on to scene 1.
		SceneManager.getInstance().showScene(1);
	}

	@Override
	public final void onModifierStarted( IModifier<IEntity> modifier, IEntity entity ) {
	}
}
