/*
 * A tappable box that stores 14 plus its state in LevelStore.grid and shows frame 12 times its
 * state. Each tap flips the state between 0 and 1 and plays the open or close sound, which is
 * chosen from the state before the tap.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A box: state 0 is closed (tile 14, solid, frame 0) and state 1 open (tile 15, passed through,
 * frame 12). A tap opens or closes it.
 */
public final class BoxTile extends TappedTile {

    Sound openSound;
    Sound closeSound;

    public BoxTile(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        openSound = AssetManager.getInstance().getSound("SOUND_WALLOPEN");
        closeSound = AssetManager.getInstance().getSound("SOUND_WALLCLOSE");
    }

    @Override
    public final void setState(int state) {
        this.state = state;
        // For example, state 1 writes 15 at [tileY][tileX] and shows frame 12.
        LevelStore.grid[tileY][tileX] = 14 + state;
        animatedSprite.setCurrentTileIndex(state * 12);
    }

    @Override
    final Sound tapSound() {
        // TappedTile.onActionUp reads the sound before it calls setState, so state 0 here means
        // the box is about to open.
        return state == 0 ? openSound : closeSound;
    }

    @Override
    final int nextState() {
        return 1 - state;
    }

}
