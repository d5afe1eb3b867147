/*
 * Listener for CountdownScene's numbered steps. It does nothing when the scale animation starts,
 * and clears the scene's tickPending flag when it ends so the next update frame runs the next
 * step.
 */
package dorsavia.games.unripetomato.scenes;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

final class StartFinishListener implements IEntityModifierListener {
	final CountdownScene scene;
	
	StartFinishListener(final CountdownScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> iEntityModifier, IEntity pEntity) {
		scene.tickPending = false;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> iEntityModifier, IEntity pEntity) {
	}
}
