/*
 * Hides the star's sprite once the collect move modifier finishes; the sprite stays attached to
 * the scene, only invisible. Nothing happens when the modifier starts.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

final class StarListener implements IEntityModifierListener {
	
	final Star star;

	StarListener(Star star) {
		this.star = star;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
		star.animatedSprite.setVisible(false);
		return;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
	}
}
