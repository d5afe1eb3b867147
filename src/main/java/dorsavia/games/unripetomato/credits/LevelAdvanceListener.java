/*
 * Ends the cutscene chain built in GameLevelScene by choosing where play goes next, using the same
 * level-count test as that scene's touch handler.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.scenes.VictoryScene;

/**
 * Runs when the overlay fade ends. It shows scene 5 through showLoadingScene, or a VictoryScene
 * once getCurrentLevel() + 1 reaches the level count.
 */
final class LevelAdvanceListener implements IEntityModifierListener {
	final GameLevelScene levelScene;

	LevelAdvanceListener(GameLevelScene levelScene) {
		this.levelScene = levelScene;
	}

	@Override
	public final void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		// For example, with 3 levels, current levels 0 and 1 go to the loading scene, and level 2
		// gets the VictoryScene.
		if (EpisodeProgress.getCurrentLevel() + 1 < EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {
			levelScene.showLoadingScene();
		}
		else {
			VictoryScene next = new VictoryScene();
			// The VictoryScene is shown as a message over the current scene rather than switched
			// to.
			SceneManager.getInstance().getCurrentScene().showMessageWithBundle(next, null);
		}
	}

	@Override
	public final void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
	}
}
