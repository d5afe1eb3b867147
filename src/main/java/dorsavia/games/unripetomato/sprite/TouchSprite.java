/*
 * Base press-button sprite for AndEngine scenes: it registers itself as a touch area of the target
 * scene when constructed, shows tile 1 while pressed and tile 0 otherwise, and forwards presses
 * and releases to an optional listener. Subclasses reuse listener, enabled, on and locked under
 * their own touch rules.
 */
package dorsavia.games.unripetomato.sprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TouchSprite extends AnimatedSprite {

	SpriteTouchListener listener;
	public boolean enabled;
	public boolean on;
	public boolean locked;

	public TouchSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, SpriteTouchListener listener, Scene targetScene) {
		super(pX, pY, pTiledTextureRegion);

		this.listener = listener;

		this.enabled = true;
		this.locked = false;

		targetScene.registerTouchArea(this);

	}

	/**
	 * Shows tile 1 and marks the sprite on without notifying the listener.
	 */
	public final void turnOn() {

		setCurrentTileIndex(1);
		on = true;

	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		boolean result = true;

		if (enabled && locked == false) {

			if (pTouchEvent.isActionDown()) {

				setCurrentTileIndex(1);

				if (listener != null)
					listener.onSpritePressed();

			} else {

				// Any action other than down, including move and cancel, restores tile 0, but only
				// action up reports a release.
				setCurrentTileIndex(0);

				if (pTouchEvent.isActionUp()) {
					if (listener != null)
						listener.onSpriteReleased(this);
				}
			}

		} else {

			result = false;

		}
		return result;
	}
}
