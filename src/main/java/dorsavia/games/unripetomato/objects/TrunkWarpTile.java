package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A trunk entrance: state 0 is tile -1 and state 1 tile -2, the two ways it can face, shown as
 * frames 0 and 1. A tap turns it round, and every state change writes the tile into
 * LevelStore.stars, as Subway does.
 */
public final class TrunkWarpTile extends TomatoObject implements TileActionHandler {

    int tileX, tileY;

    Sound toggleSound;

    public TrunkWarpTile(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        toggleSound = AssetManager.getInstance().getSound("SOUND_TRUNKMOVE");
        this.gameLayer = gameLayer;
        tileX = (int) (shape.getX() / GameConfig.fps);
        tileY = (int) (shape.getY() / GameConfig.fps);
        setListener(this);
    }

    @Override
    public final void update(float dt) {
        return;
    }

    @Override
    public final void setState(int state) {
        super.setState(state);
        LevelStore.stars[tileY][tileX] = -1 - state;
    }

    @Override
    public final boolean onActionUp() {
        // While gameLayer.moved is set, a touch turns nothing but is still consumed.
        if (!gameLayer.moved) {
            AssetManager.getInstance().playSound(toggleSound);
            setState(1 - state);
        }
        return true;
    }

    @Override
    public final boolean onActionDown() {
        return true;
    }

}
