/*
 * Links a finished modifier to GamePlayScene: countdown is read when the modifier ends, not when
 * the listener is built, so each finish shows the value owner.countdown holds at that moment.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Calls owner.showMessage(owner.countdown) when a modifier it listens to finishes. The start
 * event is ignored.
 */
final class ModifierFinishListener implements IEntityModifierListener {

    final GamePlayScene owner;

    ModifierFinishListener(GamePlayScene gamePlayScene) {
        this.owner = gamePlayScene;
    }

    @Override
    public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
        // nothing
    }

    @Override
    public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        owner.showMessage(owner.countdown);
    }
}
