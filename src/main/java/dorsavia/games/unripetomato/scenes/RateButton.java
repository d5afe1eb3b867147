/*
 * A rate button on the exit dialog. When a touch is released over it while it is visible, it plays
 * its click sound and opens the game's store page through the activity SceneManager holds.
 * GameConfig.muted decides which of two store URIs is used. Any exception from building or
 * starting the intent is printed and swallowed, and the touch still counts as handled.
 */
package dorsavia.games.unripetomato.scenes;

import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

final class RateButton extends Sprite {
	private final Sound sound;
	final ExitScene scene;
	
	RateButton(final ExitScene scene,final float pX, final float pY, final TextureRegion textureRegion,final Sound sound) {
		super(pX, pY, textureRegion);
		this.scene = scene;
		this.sound = sound;
	}
	
	@Override	
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)   {
		if(this.isVisible() &&  sceneTouchEvent.isActionUp()) {
			AssetManager.getInstance().playSound(sound);
			try {
				
				// When muted is true, a samsungapps URI is sent with no action set; otherwise a
				// market URI is sent with ACTION_VIEW.
				if(GameConfig.muted){
					Intent intent = new Intent();
					
					intent.setData(Uri.parse("samsungapps://ProductDetail/example.games.unripetomato"));
					// INCLUDE_STOPPED_PACKAGES lets the intent reach apps that are in the stopped
					// state, and CLEAR_TOP removes activities above a matching one in its task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SceneManager.getInstance().getActivity().startActivity(intent);

				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=example.games.unripetomato"));
					SceneManager.getInstance().getActivity().startActivity(intent);
				}
				
			} catch (Exception e) {
				// This also catches ActivityNotFoundException, raised when no installed app
				// handles the URI, so the game keeps running.
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
}
