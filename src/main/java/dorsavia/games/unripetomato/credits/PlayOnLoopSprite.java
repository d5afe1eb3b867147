/*
 * Credits image that, when a touch is released on it, opens a fixed web address through an
 * ACTION_VIEW intent started from the activity held by SceneManager. It returns true for every
 * touch action, so down and move are also reported as handled.
 */
package dorsavia.games.unripetomato.credits;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.SceneManager;

final class PlayOnLoopSprite extends Sprite {
	final CreditsScene scene;

	PlayOnLoopSprite(final CreditsScene creditsScene, final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.scene = creditsScene;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Acting only on release means just pressing the image opens nothing.
		if (pSceneTouchEvent.isActionUp()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://www.playonloop.com"));
			SceneManager.getInstance().getActivity().startActivity(i);
		}
		return true;
	}
}
