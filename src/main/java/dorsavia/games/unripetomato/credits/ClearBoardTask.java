/*
 * Freezes the play board: the three cloud layers lose their drift modifiers, and the scene shows
 * the current episode's background. The ripe pod and each level sprite with id 24 are stopped, and
 * each level object except ids 46, 44 and 31 is hidden and stopped. StartBoardTask undoes the same
 * steps with the same id filters.
 */
package dorsavia.games.unripetomato.credits;

import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.LevelStore;

final class ClearBoardTask implements Runnable {

    final GamePlayScene owner;

    ClearBoardTask(final GamePlayScene gamePlayScene) {
        this.owner = gamePlayScene;
    }

    @Override
    public void run() {
        // stop modifiers
        owner.cloudFar.clearEntityModifiers();
        owner.cloudMid.clearEntityModifiers();
        owner.cloudNear.clearEntityModifiers();

        // StartBoardTask restores owner.background, so this swap is what the paused board shows.
        owner.setBackground(EpisodeInfo.getBackground(EpisodeInfo.getEpisode()));

        // update all sprites
        if (owner.ripePod != null) {
            owner.ripePod.onStop();
        }
        // Scans the full 20 by 13 grid; cells holding null are skipped.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 13; y++) {
                if (LevelStore.getInstance().getLevelSprite(x, y) != null) {
                    if (LevelStore.getInstance().getLevelSprite(x, y).getId() == 24) {
                        LevelStore.getInstance().getLevelSprite(x, y).onStop();
                    }
                }
            }
        }
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 13; y++) {
                if (LevelStore.getInstance().getLevelObject(x, y) != null) {
                    // Objects with these three ids stay visible and running.
                    if (LevelStore.getInstance().getLevelObject(x, y).getId() != 46
                            && LevelStore.getInstance().getLevelObject(x, y).getId() != 44
                            && LevelStore.getInstance().getLevelObject(x, y).getId() != 31) {
                        LevelStore.getInstance().getLevelObject(x, y).shape.setVisible(false);
                        LevelStore.getInstance().getLevelObject(x, y).onStop();
                    }
                }
            }
        }
    }
}
