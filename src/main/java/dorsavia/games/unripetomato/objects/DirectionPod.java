/*
 * A tap cycles the pod through states 0, 1 and 2 and back to 0. After the base setState, the pod
 * writes 18 plus its state into LevelStore.grid at its own tile.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A direction pod: states 0, 1 and 2 are tiles 18, 19 and 20 (one way, the other way, passed
 * through) and frames 0 to 2. A tap moves it on to the next state.
 */
public final class DirectionPod extends TappedTile {

    Sound toggleSound;

    public DirectionPod(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        toggleSound = AssetManager.getInstance().getSound("SOUND_DIRECTIONPOD");
    }

    @Override
    public final void setState(int state) {
        super.setState(state);
        // For example, state 2 writes tile 20.
        LevelStore.grid[tileY][tileX] = 18 + state;
    }

    @Override
    final Sound tapSound() {
        return toggleSound;
    }

    @Override
    final int nextState() {
        // From state 2, (2 + 1) % 3 gives 0, which returns the pod to its first direction.
        return (state + 1) % 3;
    }

}
