/*
 * Common base of the tappable tiles. The constructors take the tile position from the sprite and
 * register the object as its own listener. Each released touch, unless gameLayer.moved is set,
 * plays tapSound and then calls setState(nextState()). Subclasses supply the sound, the next state
 * and how setState writes the tile into the grid. The per-frame update does nothing.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.credits.GamePlayScene;

/**
 * A tile the player taps to change. A tap plays the tile's sound and moves it on to its next
 * state, whose setState writes the tile into LevelStore.grid at tileX, tileY, as Subway does.
 */
abstract class TappedTile extends TomatoObject implements TileActionHandler {

    int tileX, tileY;

    TappedTile(float x, float y, TextureRegion tex, GamePlayScene gameLayer) {
        super(x, y, tex, gameLayer);
        // init runs after the super constructor, so shape already exists when its position is
        // read.
        init(gameLayer);
    }

    TappedTile(float x, float y, TiledTextureRegion tgr, GamePlayScene gameLayer) {
        super(x, y, tgr, gameLayer);
        init(gameLayer);
    }

    private void init(GamePlayScene gameLayer) {
        this.gameLayer = gameLayer;
        // Truncating division turns the pixel position into the column and row used as
        // LevelStore.grid[tileY][tileX].
        tileX = (int) (shape.getX() / GameConfig.tileSize);
        tileY = (int) (shape.getY() / GameConfig.tileSize);
        setListener(this);
    }

    abstract Sound tapSound();

    abstract int nextState();

    @Override
    public final void update(float dt) {
        return;
    }

    @Override
    public final boolean onActionUp() {
        // While gameLayer.moved is set, a touch changes nothing but is still consumed.
        if (!gameLayer.moved) {
            // The sound is chosen before the state changes, so a subclass can pick it from the
            // current state, as BoxTile does.
            AssetManager.getInstance().playSound(tapSound());
            setState(nextState());
        }
        return true;
    }

    @Override
    public final boolean onActionDown() {
        // Every press is consumed, whether moved is set or not.
        return true;
    }

}
