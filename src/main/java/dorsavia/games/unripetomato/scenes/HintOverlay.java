/*
 * In onCreate, builds the three hint sprites for subclasses, attaches a dimming rectangle, and
 * makes itself the scene's touch listener. Any release on the overlay then asks the current base
 * scene to hide, which clears this overlay and calls onCloseMessage. onShow is final and empty, so
 * subclasses set themselves up by overriding onCreate.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

/**
 * Base for hint overlays. It creates the sign, thumb and bulb sprites at (0,0) without attaching
 * them, and subclasses size, place and attach the ones they use.
 */
public class HintOverlay extends OverlayScene implements IOnSceneTouchListener
{
	protected Sprite signSprite;
	protected Sprite thumbSprite;
	protected Sprite bulbSprite;
	
	Rectangle dimmer;
	@Override
	public final void onShow() {

	}

	@Override
	public void onCreate(final Bundle pBundle)
	{
		final TextureRegion sign = AssetManager.getInstance().getTexture("HINT_WOODSIGN");
		// Each sprite is left at (0, 0) and not attached, so a subclass that doesn't use one
		// simply never shows it.
		signSprite = new Sprite(0, 0, sign);
		
		final TextureRegion thumb = AssetManager.getInstance().getTexture("HINT_THUMBSUP");
		thumbSprite = new Sprite(0, 0, thumb);
		
		final TextureRegion bulb = AssetManager.getInstance().getTexture("HINT_BULB");
		bulbSprite = new Sprite(0, 0, bulb);

		// A full-screen black rectangle at 30% alpha, attached before any subclass child so it
		// stays underneath them.
		dimmer = new Rectangle(0,0, GameConfig.screenWidth, GameConfig.screenHeight);
		dimmer.setColor(0,0,0);
		dimmer.setAlpha(.3f);
		this.attachChild(dimmer);
		
		// The listener is set last, after every sprite exists.
		this.setOnSceneTouchListener(this);		
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		// Only the release closes the hint; other actions return false.
		if(pSceneTouchEvent.isActionUp()){
			// The base scene is asked to hide rather than this overlay, so closing goes through
			// BaseScene.hide and its onCloseMessage hook.
			SceneManager.getInstance().getCurrentScene().hide();
			handled = true;
		}
		return handled;
	}
}
