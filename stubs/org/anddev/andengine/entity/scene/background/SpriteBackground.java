// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

/** A sprite behind the scene, fixed to the screen (not drawn: there is no renderer); it is updated with the scene. */
public class SpriteBackground implements IBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) { mSprite = pSprite; }
	@Override
	public void onUpdate(final float pSecondsElapsed) { mSprite.onUpdate(pSecondsElapsed); }
	@Override
	public void reset() { mSprite.reset(); }
}
