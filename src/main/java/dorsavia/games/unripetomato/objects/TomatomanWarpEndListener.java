/*
 * Final stage of a trunk warp. When the 0.3 s scale-up begins, it plays the trunk-out sound and
 * vibrates. When the scale-up ends, it updates the player's logic and then recomputes its tile
 * indices for the new position.
 */
package dorsavia.games.unripetomato.objects;

import android.util.Log;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.VibrationManager;

final class TomatomanWarpEndListener implements IEntityModifierListener {

    final TomatomanWarpListener parent;

    TomatomanWarpEndListener(TomatomanWarpListener tomatomanWarpListener) {
        this.parent = tomatomanWarpListener;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
        if (TomatoPlayer.debugLog) Log.d(TomatoPlayer.logTag, "Did I just warp??");
        // updateLogic runs before updateTileIndices, so it still sees the indices from before the
        // warp.
        TomatoPlayer.updateLogic(parent.tomatoman);
        // update tile indices
        parent.tomatoman.updateTileIndices();
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
        AssetManager.getInstance().playSound(parent.tomatoman.trunkOutSound);
        VibrationManager.getInstance().vibrateAlert();
    }
}
