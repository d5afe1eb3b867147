/*
 * Listener for CountdownScene's GO animation. It plays the scene's go sound when the animation
 * starts, logging first if debug logging is on. When the animation ends, it clears the scene's
 * tickPending flag so the next update frame can move the count on.
 */
package dorsavia.games.unripetomato.scenes;

import android.util.Log;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AssetManager;

final class StartBeepListener implements IEntityModifierListener {
	final CountdownScene scene;
	
	StartBeepListener(final CountdownScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> iEntityModifier, IEntity pEntity) {
    	if(CountdownScene.debugEnabled){
        	Log.d(CountdownScene.logTag, "BEEP2");
        }
        AssetManager.getInstance().playSound(scene.goSound);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> iEntityModifier,IEntity pEntity) {
		scene.tickPending = false;
	}
}
