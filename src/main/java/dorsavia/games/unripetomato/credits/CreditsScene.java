/*
 * Builds a credits overlay with a static back layer and an auto-scrolling content layer. The back
 * layer holds a dimmed full-screen backdrop, a panel three quarters of the screen wide, its edge
 * graphic and the back button. The content layer stacks each item below the previous one, and a
 * modifier scrolls it up to minScrollY after a one-second delay. Touch down, through TouchDownTask
 * on the update thread, records the finger and stops the scroll, moves drag the layer, and touch
 * up queues ScrollRestartTask to resume from the current height. Releasing the back button leaves
 * the scene, unloads the credits textures and moves the ad back.
 */
package dorsavia.games.unripetomato.credits;

import android.os.Bundle;
import android.view.Gravity;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.entity.CappedChildEntity;
import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.scenes.OverlayScene;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;
import dorsavia.games.unripetomato.app.AppInfo;

public final class CreditsScene extends OverlayScene implements IOnSceneTouchListener, SpriteTouchListener {
	/**
	 * The scroll layer's Y is kept between this negative limit and 0, so content only moves
	 * upward. It is scaled by GameConfig.scale like the other offsets here.
	 */
	final float minScrollY = -700 / GameConfig.scale; 
	/**
	 * Holds the current auto-scroll, so that TouchDownTask can unregister it and ScrollRestartTask
	 * can replace it; it and the next two fields are package-private for those tasks.
	 */
	IEntityModifier scrollModifier;
	CappedChildEntity scrollLayer;
	/**
	 * The touch Y from the previous down or move event, so that each move shifts the layer by the
	 * finger's change rather than by its absolute position.
	 */
	float lastTouchY;
	private float scrollOffset;
	private CappedChildEntity backgroundLayer;

	@Override
	public final void onShow() {
		// nothing to do here ...
	}

	@Override
	public final void onCreate(final Bundle pSavedInstanceState) {
		// The ad sits at the top right while credits show; onSpriteReleased puts it back at the
		// top left.
		AdManager.getInstance().setAdGravity(Gravity.RIGHT, Gravity.TOP);
		// Must run before the getTexture calls below; onSpriteReleased unloads the same resources.
		AssetManager.getInstance().loadCreditsResources();
		this.backgroundLayer = new CappedChildEntity();
		this.scrollLayer = new CappedChildEntity();
		Rectangle rect = new Rectangle(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		rect.setColor(0, 0, 0);
		rect.setAlpha(0.7f);
		this.backgroundLayer.attachChild(rect);
		// The variable is reused, so every later rect.getWidth() refers to this panel and centres
		// the items within it.
		rect = new Rectangle(0, 0, GameConfig.screenWidth * 0.75f, GameConfig.screenHeight);
		rect.setColor(0.24705882f, 0.635294118f, 0);
		rect.setAlpha(0.9f);
		this.backgroundLayer.attachChild(rect);

		TextureRegion tomatoRegion = AssetManager.getInstance().getTexture("CREDITS_TOMATO");
		TiledTextureRegion btn = AssetManager.getInstance().getTiledTexture("CREDITS_BACKBUTTON");
		TextureRegion edgeRegion = AssetManager.getInstance().getTexture("CREDITS_EDGE");
		TextureRegion logoRegion = AssetManager.getInstance().getTexture("CREDITS_LOGO");        
		TextureRegion playOnLoop = AssetManager.getInstance().getTexture("CREDITS_PLAYONLOOP");        
		TextureRegion partnersInRhyme = AssetManager.getInstance().getTexture("CREDITS_PIR");        
		TextureRegion andEngine = AssetManager.getInstance().getTexture("CREDITS_ANDENGINE");        

		// Overlaps the panel's right border by 3 so the edge covers it.
		Sprite edgeSprite = new Sprite(rect.getWidth() - 3, 0, edgeRegion);
		edgeSprite.setHeight(GameConfig.screenHeight);
		this.backgroundLayer.attachChild(edgeSprite);
		// The X puts the button across the panel edge; being on the back layer, it stays put while
		// the content scrolls.
		TouchSprite backButton = new TouchSprite(rect.getWidth() - btn.getWidth() / 4, GameConfig.screenHeight - btn.getWidth() / 2 - 10 / GameConfig.scale, btn, this, this);
		this.backgroundLayer.attachChild(backButton);
		// Attached before the scroll layer, so it is drawn beneath the content.
		this.attachChild(this.backgroundLayer);

		Sprite sprite;
		sprite = new Sprite(rect.getWidth() / 2 - tomatoRegion.getWidth() / 2, 30/GameConfig.scale, tomatoRegion);
		this.scrollLayer.attachChild(sprite);

		String str = "UNRIPE TOMATO\nV." + AppInfo.getVersion() + "\n\n\nCopyright Bluefern Studio, 2013."; 

		Text text = new Text(0, 0, AssetManager.getInstance().getFont(), str, HorizontalAlign.CENTER);
		// The text is created at the origin first because centring needs its measured width.
		text.setPosition(rect.getWidth() / 2 - text.getWidth()/2, 60/GameConfig.scale + sprite.getHeight());
		this.scrollLayer.attachChild(text);

		sprite = new Sprite(rect.getWidth() / 2 - logoRegion.getWidth() / 2, text.getY() + text.getHeight() + 5 / GameConfig.scale, logoRegion);
		this.scrollLayer.attachChild(sprite);
		str = "Design, programming\nand animation\n\nJan Novak\n\n\nContains public\ndomain cliparts.\n\n\nMusic from"; 

		// the following texts are aligned by the title text's width
		Text creditsText = new Text(0, 0, AssetManager.getInstance().getFont(), str, HorizontalAlign.CENTER);
		creditsText.setPosition(rect.getWidth() / 2 - text.getWidth()/2, sprite.getHeight() + sprite.getY() + 40 / GameConfig.scale);
		this.scrollLayer.attachChild(creditsText);        

		// The link sprites are registered as touch areas so that their onAreaTouched runs; plain
		// sprites here get no touches.
		sprite = new PlayOnLoopSprite(this, rect.getWidth() / 2 - playOnLoop.getWidth() / 2, creditsText.getY() + creditsText.getHeight() + 10 / GameConfig.scale, playOnLoop);
		this.registerTouchArea(sprite);
		this.scrollLayer.attachChild(sprite);

		// Shares the previous sprite's X and sits 10 scaled units below it.
		sprite = new PartnersSprite(this, sprite.getX(), sprite.getY() + sprite.getHeight() + 10 / GameConfig.scale, partnersInRhyme);
		this.registerTouchArea(sprite);
		this.scrollLayer.attachChild(sprite);

		Text poweredByText = new Text(0, 0, AssetManager.getInstance().getFont(), "POWERED BY", HorizontalAlign.CENTER);
		poweredByText.setPosition(rect.getWidth() / 2 - text.getWidth()/2, sprite.getHeight() + sprite.getY() + 40 / GameConfig.scale);
		this.scrollLayer.attachChild(poweredByText);        

		sprite = new Sprite(poweredByText.getX(), poweredByText.getY() + poweredByText.getHeight() + 10 / GameConfig.scale, andEngine);
		this.scrollLayer.attachChild(sprite);
		text = new Text(sprite.getX() + sprite.getWidth() + 10, sprite.getY() + 5 / GameConfig.scale, AssetManager.getInstance().getFont(), "ANDENGINE");
		this.scrollLayer.attachChild(text);        

		// The duration is distance divided by 25 and by scale, from the layer's start at 0. With
		// scale 1 the distance is 700, giving 28 seconds.
		this.scrollModifier = new SequenceEntityModifier(new DelayModifier(1), 
				new MoveYModifier((-(this.minScrollY) + this.scrollLayer.getY())/ 25f / GameConfig.scale, 0, this.minScrollY));

		this.attachChild(this.scrollLayer);
		this.setOnSceneTouchListener(this);

		// Only this first modifier is registered here; touch-up creates the later ones.
		this.scrollLayer.registerEntityModifier(this.scrollModifier);
	}        

	@Override
	public final boolean onSpriteReleased(final TouchSprite pSprite) {
		SceneManager.getInstance().getCurrentScene().goBack();
		AssetManager.getInstance().unloadCreditsResources();
		AdManager.getInstance().setAdGravity(Gravity.LEFT, Gravity.TOP);
		return true;
	}

	@Override
	public final boolean onSpritePressed() {
		return true;
	}

	@Override
	public final boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean ret = true;
		if (pSceneTouchEvent.isActionDown()) {								
			// Queued on the update thread so that removing the modifier does not race the engine's
			// update of it.
			SceneManager.getInstance().getActivity().runOnUpdateThread(new TouchDownTask(this, pSceneTouchEvent));
		}
		else if (pSceneTouchEvent.isActionMove()) {								
			// New Y equals current Y plus the finger's change: a layer at -100 with last Y 300 and
			// new Y 280 goes to -120. Offsets at or past either limit leave the layer unmoved,
			// though lastTouchY still follows the finger.
			this.scrollOffset = this.scrollLayer.getY() - this.lastTouchY + pSceneTouchEvent.getY();
			if (this.scrollOffset>this.minScrollY && this.scrollOffset<0)
				this.scrollLayer.setPosition(this.scrollLayer.getX(), this.scrollOffset);
			this.lastTouchY = pSceneTouchEvent.getY();
		}
		else if (pSceneTouchEvent.isActionUp()) {								
			// Restarts the auto-scroll from wherever the drag left the layer.
			SceneManager.getInstance().getActivity().runOnUpdateThread(new ScrollRestartTask(this));
		}
		else ret = false;
		return ret;
	}
}
