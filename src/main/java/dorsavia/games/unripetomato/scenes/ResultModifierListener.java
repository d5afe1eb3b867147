/*
 * Runs after the half-second delay that ResultScene starts once the time-bonus count ends. When
 * that delay finishes, it fades the time-bonus label out and the star-bonus label in, blinks the
 * score, and starts the star-bonus count that ResultScene.onManagedUpdate advances.
 */
package dorsavia.games.unripetomato.scenes;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AssetManager;

final class ResultModifierListener implements IEntityModifierListener
{
  ResultModifierListener(final ResultScene owner) {
    this.owner = owner;
  }

  final ResultScene owner;

  @Override
  public final void onModifierFinished(
      final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
    owner.timeBonusText.registerEntityModifier(new FadeOutModifier(
        0.5F));

    owner.starBonusText.registerEntityModifier(new FadeInModifier(0.5F));

    owner.scoreText.registerEntityModifier(new SequenceEntityModifier(
        new FadeOutModifier(0.5F), new FadeInModifier(0.5F)));

    // Setting this flag lets the next update tick begin adding the star bonus; the sound plays as
    // that phase starts.
    owner.starBonusRunning = true;

    AssetManager.getInstance().playSound(owner.sound);
  }

  @Override
  public final void onModifierStarted(final IModifier<IEntity> pEntityModifier,
      final IEntity pEntity) {
  }

}
