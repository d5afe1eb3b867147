/*
 * Sprite button on the victory overlay. On a finger lift while it is visible, it opens Android's
 * share chooser with a plain-text message that names the cleared episode. It reaches the activity
 * through SceneManager, so setActivity must already have run.
 */
package dorsavia.games.unripetomato.scenes;

import android.content.Intent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.UnripeTomatoActivity;
import dorsavia.games.unripetomato.progress.EpisodeInfo;

final class ShareButton extends Sprite {
	final VictoryScene victoryScene;
	
	ShareButton(VictoryScene victoryScene, float x, float y, TextureRegion region)
	{
		super(x, y, region);
		this.victoryScene = victoryScene;
	}
	
	@Override
	public final boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Down and move events, and any touch while the button is hidden, return false so they
		// pass on to other areas.
		if(pSceneTouchEvent.isActionUp() && isVisible())
		{
			Intent sendIntent = new Intent("android.intent.action.SEND");
			sendIntent.setType("text/plain");
			sendIntent.putExtra("android.intent.extra.SUBJECT", "Invasion of the Veggies!");
			// The episode index is shown 1-based, so index 0 reads as episode 1.
			sendIntent.putExtra("android.intent.extra.TEXT", "Check out this great Android game! I just cleared episode " + (EpisodeInfo.getEpisode() + 1) + "! http://bit.ly/JNKTQD");					
			
			UnripeTomatoActivity activity = SceneManager.getInstance().getActivity();
			// createChooser shows the app picker each time instead of going to a default app.
			activity.startActivity(Intent.createChooser(sendIntent, ""));
		}		
		else
			return false;
		
		return true;
	}
}
