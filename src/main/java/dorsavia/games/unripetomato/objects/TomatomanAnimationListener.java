/*
 * Decides what follows the player's end animation. On the last level of any episode except 99 it
 * shows scene 6, and otherwise it shows a ResultScene over the current scene.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.scenes.ResultScene;

final class TomatomanAnimationListener implements IAnimationListener {

    final TomatoPlayer tomatoman;

    TomatomanAnimationListener(TomatoPlayer tomatoman) {
        this.tomatoman = tomatoman;
    }

    @Override
    public void onAnimationEnd(AnimatedSprite arg0) {
        boolean gameComplete = false;

        // Levels count from zero here. With 20 levels, current level 19 gives 20 >= 20, so it is
        // treated as the last level.
        if ((EpisodeProgress.getCurrentLevel()
                + 1) >= EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())) {

            // For episode 99 the check fails even on its last level, so gameComplete stays false
            // and the ResultScene is shown.
            if (EpisodeInfo.getEpisode() != 99) {
                // do game complete popup
                SceneManager.getInstance().showScene(6);
                gameComplete = true;
            }
        }

        if (!gameComplete) {
            SceneManager.getInstance().getCurrentScene().showMessageWithBundle(new ResultScene(), null);
        }
    }
}
