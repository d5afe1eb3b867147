/*
 * Middle stage of a trunk warp. When the warp-in modifier starts, it plays the trunk-in sound.
 * When that modifier ends, it moves the player to the target tile, optionally turns it around,
 * centres the camera and starts a 0.3 s scale from 0.5 to 1 handled by TomatomanWarpEndListener.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

/**
 * Runs when the warp-in modifier ends. The target is the tile times GameConfig.tileSize, plus xOffset on
 * x. For example, tile (4,2), tile size 60 and xOffset 8 give (248,120).
 */
final class TomatomanWarpListener implements IEntityModifierListener {

    final TomatoPlayer tomatoman;
    private final float tileX;
    private final float tileY;
    private final float xOffset;
    private final boolean turnAround;

    /**
     * Parameter order is tileX, xOffset, tileY, which differs from the field order, so callers
     * must pass xOffset second.
     */
    TomatomanWarpListener(TomatoPlayer tomatoman, float tileX, float xOffset,
            float tileY, boolean turnAround) {
        this.tomatoman = tomatoman;
        this.tileX = tileX;
        this.tileY = tileY;
        this.xOffset = xOffset;
        this.turnAround = turnAround;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
        tomatoman.animatedSprite.setPosition(
                (tileX * GameConfig.tileSize) + xOffset,
                tileY * GameConfig.tileSize);
        tomatoman.x = (tileX * GameConfig.tileSize) + xOffset;
        tomatoman.y = tileY * GameConfig.tileSize;
        // reverse state of tomatoman
        if (turnAround) {
            tomatoman.setFacingLeft(!tomatoman.facingLeft);
            if (tomatoman.facingLeft) {
                tomatoman.movingRight = true;
                tomatoman.movingLeft = false;
            } else {
                tomatoman.movingLeft = true;
                tomatoman.movingRight = false;
            }
        }
        (SceneManager.getInstance().getActivity().getCamera()).setCenter(tomatoman.x, tomatoman.y);
        // The sprite reappears at half size and grows to full over 0.3 s.
        tomatoman.animatedSprite.registerEntityModifier(new ScaleModifier(0.3f, 0.5f, 1.0f, new TomatomanWarpEndListener(this)));
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
        AssetManager.getInstance().playSound(tomatoman.trunkInSound);
    }
}
