/*
 * An animated sprite that, after its own per-frame update, passes the elapsed seconds to its
 * owning object if that object implements TileActionHandler. Owners of any other type get no
 * update.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Hands each frame's elapsed time to its owner's update, if the owner is a TileActionHandler. The
 * owner is asked by type, not through its listener, so the update goes on after TomatoPlayer drops
 * its listener at the goal or on death.
 */
final class DelegatingSprite extends AnimatedSprite {
	private final TomatoObject owner;

	DelegatingSprite(final TomatoObject owner, final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		this.owner = owner;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The sprite's own update runs first and the owner's update runs second, within the same
		// frame.
		super.onManagedUpdate(pSecondsElapsed);
		if (this.owner instanceof TileActionHandler) ((TileActionHandler) this.owner).update(pSecondsElapsed);
	}
}
