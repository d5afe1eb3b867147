/*
 * A sprite button on the exit dialog that, when a touch is released over it while it is visible,
 * finishes the activity SceneManager holds; any other touch is left unhandled.
 */
package dorsavia.games.unripetomato.scenes;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.SceneManager;

final class ExitButton extends Sprite {
	final ExitScene scene;

	ExitButton(final ExitScene scene, final float pX, final float pY, final TextureRegion textureRegion) {
		
		super(pX, pY, textureRegion);
		this.scene = scene;
	}
	
	@Override	
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)   {
		if(this.isVisible() &&  sceneTouchEvent.isActionUp()) {
			// Unlike the dialog's other buttons, this one plays no sound before acting.
			SceneManager.getInstance().getActivity().finish();
			return true;
		}
		return false;
	}
}
