/*
 * Acts as the result screen's share button, sending a plain-text share request through the
 * activity that SceneManager holds.
 */
package dorsavia.games.unripetomato.scenes;

import android.content.Intent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeInfo;

/**
 * Share button. On release it opens the system chooser with a plain-text message carrying
 * EpisodeInfo.getTotalScore().
 */
final class ShareSprite extends Sprite
{

  ShareSprite(final ResultScene owner, final float x, final float y, final TextureRegion textureRegion) {
    super(x, y, textureRegion);
    this.owner = owner;
  }

  final ResultScene owner;

  @Override
  public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
      final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    // Only the lift of a touch on a visible button triggers sharing; ResultScene registers it as a
    // touch area only when the game is not muted.
    if (pSceneTouchEvent.isActionUp() && isVisible()) {
      final Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Unripe Tomato!");
      sendIntent
      .putExtra(
          Intent.EXTRA_TEXT,
          "Check out this great Android game! I just scored "
              + EpisodeInfo.getTotalScore()
              + " points! https://play.google.com/store/apps/details?id=com.example.unripetomato");
      // Wrapping the intent in a chooser lets the user pick the receiving app.
      SceneManager.getInstance().getActivity()
      .startActivity(Intent.createChooser(sendIntent, ""));

      // Returning true consumes the lift; other touch actions return false.
      return true;
    }
    return false;
  }

}
