/*
 * Implements a sprite button that, on a finger-up while visible, plays the owning MainMenuScene's
 * buttonSound and opens the system chooser for a plain-text ACTION_SEND intent carrying a fixed
 * subject and message. MainMenuScene constructs it on every onEnter but registers it for touches
 * and attaches it only when GameConfig.muted is false. The result tells the touch system whether
 * the event was handled.
 */
package dorsavia.games.unripetomato.credits;

import android.content.Intent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.SceneManager;

final class ShareButton 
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
	ShareButton(MainMenuScene owner, final float x, final float y, final TextureRegion textureRegion) {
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
		  // Other event phases and touches on a hidden button return false, leaving the event
		  // unhandled.
		  if (areaTouchEvent.isActionUp() && this.isVisible()) {
	            AssetManager.getInstance().playSound(this.owner.buttonSound);
	            // The text/plain type set below is what lets any app that accepts plain text
	            // appear in the chooser.
	            Intent shareIntent = new Intent(Intent.ACTION_SEND);
		  		shareIntent.setType("text/plain");
		  		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Unripe Tomato!");
		  		shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this awesome game! http://game.example/share");
		  		// createChooser makes the user pick the receiving app each time instead of going
		  		// straight to a saved default.
		  		SceneManager.getInstance().getActivity().startActivity(Intent.createChooser(shareIntent, ""));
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
