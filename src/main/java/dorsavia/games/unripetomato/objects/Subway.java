/*
 * Touch-toggled tile. The constructor turns the object type into a label and a pair of grid values
 * and registers the tile as its own action handler. Each touch release flips between open and
 * closed and passes the new state on to the first linked object.
 */
package dorsavia.games.unripetomato.objects;

import android.util.Log;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A two-state tile. Every open or close writes its value into LevelStore.grid at this tile, so
 * the grid cell always mirrors the state.
 */
public final class Subway extends TomatoObject implements TileActionHandler {

    /**
     * Column and row of this tile in LevelStore.grid. They are computed once in the constructor
     * and never updated if the sprite moves.
     */
    int tileX, tileY;
    private int openTileValue = 0;
    private int closedTileValue = 0;

    Text label;
    Sound toggleSound;

    private static boolean debugLogging = false;
    private static String TAG = "Subway";

    public Subway(float x, float y, TiledTextureRegion tgr,
            GamePlayScene gameLayer, int objectType) {
        super(x, y, tgr, gameLayer);
        // Each pair of types shares one label and one value pair: 60 and 61 both give label "2",
        // open 61 and closed 60. Any unlisted type falls back to label "1" with 51 and 50.
        String labelText = "1";
        // based on objectType
        switch (objectType) {

            case 61:
                labelText = "2";
                openTileValue = 61;
                closedTileValue = 60;
                break;
            case 60:
                labelText = "2";
                openTileValue = 61;
                closedTileValue = 60;
                break;
            case 51:
                labelText = "1";
                openTileValue = 51;
                closedTileValue = 50;
                break;
            case 50:
                labelText = "1";
                openTileValue = 51;
                closedTileValue = 50;
                break;
            case 71:
                labelText = "3";
                openTileValue = 71;
                closedTileValue = 70;
                break;
            case 70:
                labelText = "3";
                openTileValue = 71;
                closedTileValue = 70;
                break;

            case 81:
                labelText = "4";
                openTileValue = 81;
                closedTileValue = 80;
                break;
            case 80:
                labelText = "4";
                openTileValue = 81;
                closedTileValue = 80;
                break;
            default:
                labelText = "1";
                openTileValue = 51;
                closedTileValue = 50;
                break;
        }
        label = new Text(0, 0, AssetManager.getInstance().getFont(),
                labelText);
        animatedSprite.attachChild(label);
        toggleSound = AssetManager.getInstance().getSound("SOUND_DIRECTIONPOD");
        // The TomatoObject scene constructor does not store the scene. onActionUp reads
        // gameLayer.moved, so the scene must be kept here.
        this.gameLayer = gameLayer;
        // Tile indices come from position divided by GameConfig.tileSize. For example, x 180 with tile size
        // 60 gives column 3. They must be set before any setState, since open and close index the
        // grid with them.
        tileX = (int) (shape.getX() / GameConfig.tileSize);
        tileY = (int) (shape.getY() / GameConfig.tileSize);
        setListener(this);
    }

    @Override
    public final void update(float dt) {
        return;
    }

    @Override
    public final void setState(int state) {
        // Any state other than 0 closes the tile. Unlike the base setState, this override also
        // writes the grid cell.
        if (state == 0) {
            open();
        } else {
            close();
        }
        return;
    }

    private void open() {
        if (debugLogging) Log.d(TAG, "enabling");
        LevelStore.grid[tileY][tileX] = openTileValue;
        this.state = 0;
        animatedSprite.setCurrentTileIndex(0);
    }

    private void close() {
        if (debugLogging) Log.d(TAG, "disabling");
        LevelStore.grid[tileY][tileX] = closedTileValue;
        this.state = 1;
        animatedSprite.setCurrentTileIndex(1);
    }

    @Override
    public final boolean onActionUp() {
        if (debugLogging) Log.d(TAG, "Subway touched!");
        // When the scene's moved flag is set, the touch is swallowed with no sound and no toggle,
        // but true is still returned. For example, a closed type-70 tile that is tapped writes 71
        // into its cell.
        if (!gameLayer.moved) {
            AssetManager.getInstance().playSound(toggleSound);
            if (state == 0) {
                close();
            } else {
                open();
            }
            // if tile is linked to another tile, then toggle that tile as well.
            if ((getLinkedObject() != null)) {
                if (debugLogging) Log.d(TAG, "setting linked object!");
                getLinkedObject().setState(this.state);
            }
        }
        return true;
    }

    @Override
    public final boolean onActionDown() {
        return true;
    }

}
