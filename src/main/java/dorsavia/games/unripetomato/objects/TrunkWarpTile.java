/*
 * A tap flips the trunk between states 0 and 1. After the base setState, the trunk writes -1 -
 * state into LevelStore.grid, so state 0 gives -1 and state 1 gives -2.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A trunk entrance: state 0 is tile -1 and state 1 tile -2, the two ways it can face, shown as
 * frames 0 and 1. A tap turns it round.
 */
public final class TrunkWarpTile extends TappedTile {

    Sound toggleSound;

    public TrunkWarpTile(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        toggleSound = AssetManager.getInstance().getSound("SOUND_TRUNKMOVE");
    }

    @Override
    public final void setState(int state) {
        super.setState(state);
        LevelStore.grid[tileY][tileX] = -1 - state;
    }

    @Override
    final Sound tapSound() {
        return toggleSound;
    }

    @Override
    final int nextState() {
        // Flipping with 1 - state keeps the state at 0 or 1, so a tap only ever writes -1 or -2.
        return 1 - state;
    }

}
