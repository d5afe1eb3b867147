/*
 * Builds a hint card on the inherited sign, enlarged by a quarter and centred on screen. It shows
 * a faded jump pod under a finger, next to an opaque pod with a jumping tomato. Every position is
 * an offset from the sign's corner divided by GameConfig.scale. A released touch hides the overlay
 * and calls onSceneReady on the current scene.
 */
package dorsavia.games.unripetomato.scenes;

import javax.microedition.khronos.opengles.GL10;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class JumpPodHint extends HintOverlay{
	
	@Override
	public final void onCreate(final Bundle pBundle)
	{
		super.onCreate(pBundle);
		
		final TextureRegion finger = AssetManager.getInstance().getTexture("HINT_FINGER");
		final TextureRegion tomatoJump = AssetManager.getInstance().getTexture("HINT_TOMATOJUMP");
		final TextureRegion jumpPod = AssetManager.getInstance().getTexture("GAME_JUMPPOD");

		signSprite.setWidth(signSprite.getWidth() * 1.25f);
		signSprite.setHeight(signSprite.getHeight() * 1.25f);
		final float signX = (GameConfig.screenWidth - signSprite.getWidth()) / 2.0f;
		final float signY = (GameConfig.screenHeight - signSprite.getHeight()) / 2.0f;
		signSprite.setPosition(signX, signY);
		attachChild(signSprite);
		final Sprite podSprite = new Sprite(80f / GameConfig.scale + signX, 70f / GameConfig.scale + signY, jumpPod);
		// Source-alpha blending lets the 0.4 alpha on the next line draw the first pod as
		// translucent.
		podSprite.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		podSprite.setAlpha(0.4f);
		attachChild(podSprite);
		
		bulbSprite.setPosition(signX - 20f / GameConfig.scale , signY - 30f / GameConfig.scale);
		attachChild(bulbSprite);
		
		// The finger is attached after the faded pod and the bulb, so it draws over them.
		final Sprite fingerSprite = new Sprite(95f / GameConfig.scale + signX, 110f / GameConfig.scale + signY, finger);
		attachChild(fingerSprite);
				
		// The second pod takes a deepCopy of the region instead of sharing the first pod's region
		// object.
		final Sprite podSprite2 = new Sprite(260f / GameConfig.scale + signX, 100f / GameConfig.scale + signY, jumpPod.deepCopy());
		attachChild(podSprite2);
		
		Sprite jumpSprite = new Sprite(280f / GameConfig.scale + signX, 20f / GameConfig.scale + signY, tomatoJump);
		attachChild(jumpSprite);			
	}	
	
	@Override
	public final boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		if (pSceneTouchEvent.isActionUp()) {
			SceneManager.getInstance().getCurrentScene().hide();
			SceneManager.getInstance().getCurrentScene().onSceneReady();
			handled = true;
		}
		return handled;
	}
	
	
}
