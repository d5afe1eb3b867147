/*
 * Implements a sprite button that, when released while visible, plays the owning menu's button
 * sound and opens a social page with an ACTION_VIEW intent. It reads buttonSound from the
 * MainMenuScene passed to its constructor. The target is chosen by asking the package manager
 * about an app package: if that package is installed, an app-specific profile URI is used,
 * otherwise a mobile web address is opened by whatever handles it.
 */
package dorsavia.games.unripetomato.credits;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.SceneManager;

final class FacebookButton
extends Sprite{
	// ===========================================================
	// Constants
	// ===========================================================

	// ===========================================================
	// Fields
	// ===========================================================
	private final MainMenuScene owner;
	// ===========================================================
	// Constructors
	// ===========================================================
	FacebookButton(MainMenuScene owner, final float x, final float y, final TextureRegion textureRegion) {
		super(x, y, textureRegion);
		this.owner = owner;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public final boolean onAreaTouched(final TouchEvent areaTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		  boolean result = false;
		  // Acts only on the finger-up phase and only while the sprite is visible, so a press
		  // followed by a release fires once and a hidden button ignores touches; every other
		  // event returns false and is reported as unhandled.
		  if (areaTouchEvent.isActionUp() && this.isVisible()) {
			  Intent facebookIntent;
	            AssetManager.getInstance().playSound(this.owner.buttonSound);
	            try{
                    // getPackageInfo throws when the package is not installed, which drops into
                    // the catch and selects the web fallback; the returned info itself is never
                    // used, only whether the call succeeds.
                    SceneManager.getInstance().getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://profile/000000000000000"));
                }
                catch(Exception e){
                    facebookIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://m.facebook.com/pages/example-page/000000000000000?v=feed"));
                }
	            // Sits outside the try, so it starts whichever intent the package probe selected.
	            SceneManager.getInstance().getActivity().startActivity(facebookIntent);

	            result = true;
		  }
		  return result;
	}
	// ===========================================================
	// Methods
	// ===========================================================

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
}
