/*
 * Resumes the play board, undoing ClearBoardTask: it starts looping cloud drifts, restores the
 * scene's own background and starts the sun and ripe pod animations. It restarts level sprites
 * with id 24 and shows and restarts each level object outside ids 46, 44 and 31. ClearBoardTask
 * clears the cloud loops; each run here registers new ones.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;

import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.progress.LevelStore;

final class StartBoardTask implements Runnable {

    final GamePlayScene owner;

    StartBoardTask(final GamePlayScene gamePlayScene) {
        this.owner = gamePlayScene;
    }

    @Override
    public void run() {
        // Far clouds cross from -200/scale to worldWidth in 55 seconds, then jump back and repeat.
        owner.cloudFar.registerEntityModifier(new LoopEntityModifier(
                new MoveXModifier(55,
                -200.0f / GameConfig.scale, GameConfig.worldWidth)));

        // Middle clouds move the other way, from worldWidth to -100/scale, in 24 seconds.
        owner.cloudMid.registerEntityModifier(new LoopEntityModifier(
                new MoveXModifier(24,
                GameConfig.worldWidth, -100.0f / GameConfig.scale)));

        // Near clouds drift right from -100/scale in 38 seconds.
        owner.cloudNear.registerEntityModifier(new LoopEntityModifier(
                new MoveXModifier(38,
                -100.0f / GameConfig.scale, GameConfig.worldWidth)));

        owner.setBackground(owner.background);

        // update all sprites
        if (owner.sun != null) {
            owner.sun.startAnimation();
        }
        if (owner.ripePod != null) {
            owner.ripePod.startAnimation();
        }
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 13; y++) {
                if (LevelStore.getInstance().getLevelSprite(x, y) != null) {
                    if (LevelStore.getInstance().getLevelSprite(x, y).getId() == 24) {
                        LevelStore.getInstance().getLevelSprite(x, y).onStart();
                    }
                }
            }
        }
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 13; y++) {
                if (LevelStore.getInstance().getLevelObject(x, y) != null) {
                    if (LevelStore.getInstance().getLevelObject(x, y).getId() != 46
                            && LevelStore.getInstance().getLevelObject(x, y).getId() != 44
                            && LevelStore.getInstance().getLevelObject(x, y).getId() != 31) {
                        // Made visible before onStart, the reverse of ClearBoardTask's
                        // hide-then-stop order.
                        LevelStore.getInstance().getLevelObject(x, y).shape.setVisible(true);
                        LevelStore.getInstance().getLevelObject(x, y).onStart();
                    }
                }
            }
        }
    }
}
