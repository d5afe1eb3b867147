package dorsavia.games.unripetomato.scenes;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AssetManager;

/**
 * Runs when the ResultScene's transition ends. It fades the star bonus out and the final score in,
 * blinks the score, starts the final score count and plays the owner's sound.
 */
final class TransitionFinishListener implements IEntityModifierListener {
	final ResultScene owner;
	
	TransitionFinishListener(ResultScene ownerArg)
	{
		owner = ownerArg;
	}
	
	@Override
	public final void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {									
	}
	
	@Override
	public final void onModifierFinished(IModifier<IEntity> pModifier,
										IEntity pItem) {

		owner.starBonusText.registerEntityModifier(new FadeOutModifier(0.5f));
		owner.finalScoreText.registerEntityModifier(new FadeInModifier(0.5f));
		
		// Fade out, then fade in, 0.5 s each. That totals 1 s, against the 0.5 s fades on the
		// other two texts.
		owner.scoreText.registerEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f)));
		owner.totalScoreRunning = true;
		AssetManager.getInstance().playSound(owner.sound);						
	}
}
