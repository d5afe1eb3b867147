/*
 * A sprite button on the exit dialog that, when a touch is released over it while it is visible,
 * plays its click sound and hides the scene SceneManager reports as current.
 */
package dorsavia.games.unripetomato.scenes;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.SceneManager;

final class BackButton extends Sprite {
	private final Sound sound;
	
	final ExitScene scene;

	BackButton(final ExitScene scene, final float pX, final float pY, final TextureRegion textureRegion, Sound sound) {
		super(pX, pY, textureRegion);
		this.scene = scene;
		this.sound = sound;
	}
	
	@Override	
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)   {
		// Only the release of a touch acts, so pressing or dragging over the button does nothing;
		// returning true marks the event handled, and false leaves it to other touch areas and the
		// scene.
		if(this.isVisible() &&  sceneTouchEvent.isActionUp()) {
			AssetManager.getInstance().playSound(sound);
			SceneManager.getInstance().getCurrentScene().hide();
			return true;
		}
		return false;
	}
}
