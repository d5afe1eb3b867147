/*
 * Last step of the move chain. The fade-in started by TomatomanMoveListener vibrates when it
 * begins. When it ends, the player is made fully opaque and play resumes.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.VibrationManager;

final class TomatomanFadeListener implements IEntityModifierListener {

    final TomatomanMoveListener parent;

    TomatomanFadeListener(TomatomanMoveListener tomatomanMoveListener) {
        this.parent = tomatomanMoveListener;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
        // Alpha is forced to 1 in case the fade stopped short of full opacity.
        parent.tomatoman.animatedSprite.setAlpha(1.0f);
        // Logic is updated before walking restarts, so the walk begins from the new position.
        TomatoPlayer.updateLogic(parent.tomatoman);
        TomatoPlayer.startWalking(parent.tomatoman);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
        VibrationManager.getInstance().vibrateAlert();
    }

}
