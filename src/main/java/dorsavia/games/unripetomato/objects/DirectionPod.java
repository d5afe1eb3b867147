package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A direction pod: states 0, 1 and 2 are tiles 18, 19 and 20 (one way, the other way, passed
 * through) and frames 0 to 2. A tap moves it on to the next state, and every state change writes
 * the tile into LevelStore.stars, as Subway does.
 */
public final class DirectionPod extends TomatoObject implements TileActionHandler {

    int tileX, tileY;

    Sound toggleSound;

    public DirectionPod(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        toggleSound = AssetManager.getInstance().getSound("SOUND_DIRECTIONPOD");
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
        LevelStore.stars[tileY][tileX] = 18 + state;
    }

    @Override
    public final boolean onActionUp() {
        // While gameLayer.moved is set, a touch changes nothing but is still consumed.
        if (!gameLayer.moved) {
            AssetManager.getInstance().playSound(toggleSound);
            setState((state + 1) % 3);
        }
        return true;
    }

    @Override
    public final boolean onActionDown() {
        return true;
    }

}
