/*
 * Two-state touch sprite: each release while enabled flips on, shows tile 1 for on and tile 0 for
 * off, and notifies the listener.
 */
package dorsavia.games.unripetomato.sprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class ToggleSprite extends TouchSprite {

	public ToggleSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, SpriteTouchListener listener, Scene targetScene) {
		super(pX, pY, pTiledTextureRegion, listener, targetScene);
		on = false;
	}

	/**
	 * locked is not checked here, and presses and moves return false, so only releases are
	 * consumed.
	 */
	@Override
	public final boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		boolean result = false;

		if (enabled) {

			if (pTouchEvent.isActionUp()) {

				on = !on;

				if (on)
					setCurrentTileIndex(1);
				else
					setCurrentTileIndex(0);

				if (listener != null)
					listener.onSpriteReleased(this);

				result = true;

			}

		}

		return result;
	}

}
