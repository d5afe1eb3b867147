/*
 * Links the end of the camera pan to the level-advance step: when the modifier it listens to ends,
 * it fades the scene's overlay and hands the wrapped listener on to that fade.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Fades the black overlay in up to the scene's fade alpha, then notifies the given listener.
 */
final class FadeInListener implements IEntityModifierListener {
	private final IEntityModifierListener finishedListener;
	final GameLevelScene levelScene;

	FadeInListener(GameLevelScene levelScene, IEntityModifierListener finishedListener) {
		this.levelScene = levelScene;
		this.finishedListener = finishedListener;
	}

	@Override
	public final void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		// fadeAlpha is read when the delay finishes, so the per-episode value set in onCreateScene
		// applies; when it is 0 the overlay stays clear, yet the listener still runs after two
		// seconds.
		levelScene.fadeOverlay.registerEntityModifier(new AlphaModifier(2f, 0f, levelScene.fadeAlpha, finishedListener));
	}

	@Override
	public final void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
	}
}
