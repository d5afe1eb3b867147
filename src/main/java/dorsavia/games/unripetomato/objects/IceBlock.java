/*
 * A poison object that takes its tile position from its sprite. On its first change to state 1 it
 * writes objectType + 1 into LevelStore.grid and attaches a half-height ice sprite. The freeze
 * happens once; later setState calls only store the state.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * Freezing poison (53, 63, 73, 83), deadly to the player until a linked Faucet freezes it.
 */
public final class IceBlock extends TomatoObject {

    int tileX, tileY;
    private final int objectType;

    public IceBlock(float x, float y, TextureRegion tex, int objectType) {
        super(x, y, tex);
        this.objectType = objectType;
        // Dividing the position by GameConfig.tileSize and truncating gives the tile. For example,
        // an x of 250 with a tile size of 40 gives column 6.
        tileX = (int) (shape.getX() / GameConfig.tileSize);
        tileY = (int) (shape.getY() / GameConfig.tileSize);
    }

    /**
     * State 1 freezes it: the tile becomes solid ice (objectType + 1, e.g. 53 gives 54) in
     * LevelStore.grid, and ice covers the top half of the sprite, as in the winter hint.
     */
    @Override
    public final void setState(int state) {
        if (state == 1 && this.state == 0) {
            LevelStore.grid[tileY][tileX] = objectType + 1;
            // The ice sprite sits at (0, 0) inside the poison's sprite, so halving its height
            // leaves it covering the top half.
            Sprite ice = new Sprite(0, 0, AssetManager.getInstance().getTexture("GAME_ICE"));
            ice.setHeight(ice.getHeight() / 2);
            sprite.attachChild(ice);
        }
        this.state = state;
    }
}
