package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A box: state 0 is closed (tile 14, solid, frame 0) and state 1 open (tile 15, passed through,
 * frame 12). A tap opens or closes it, and every state change writes the tile into
 * LevelStore.stars, as Subway does.
 */
public final class BoxTile extends TomatoObject implements TileActionHandler {

    int tileX, tileY;

    Sound openSound;
    Sound closeSound;

    public BoxTile(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        openSound = AssetManager.getInstance().getSound("SOUND_WALLOPEN");
        closeSound = AssetManager.getInstance().getSound("SOUND_WALLCLOSE");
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
        this.state = state;
        LevelStore.stars[tileY][tileX] = 14 + state;
        animatedSprite.setCurrentTileIndex(state * 12);
    }

    @Override
    public final boolean onActionUp() {
        // While gameLayer.moved is set, a touch toggles nothing but is still consumed.
        if (!gameLayer.moved) {
            AssetManager.getInstance().playSound(state == 0 ? openSound : closeSound);
            setState(1 - state);
        }
        return true;
    }

    @Override
    public final boolean onActionDown() {
        return true;
    }

}
