/*
 * A tap toggles the pod between states 0 and 1. setState writes 21 plus the state into
 * LevelStore.grid and sets the sprite's alpha to 1 or 0.4.
 */
package dorsavia.games.unripetomato.objects;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.progress.LevelStore;

/**
 * A jump pod: state 0 is active (tile 21, drawn opaque) and state 1 off (tile 22, passed through,
 * drawn at alpha 0.4 as in JumpPodHint). A tap switches it.
 */
public final class JumpPod extends TappedTile {

    Sound toggleSound;

    public JumpPod(float x, float y, TextureRegion tex, GamePlayScene gameLayer) {
        super(x, y, tex, gameLayer);
        // Alpha blending is set once here, so the 0.4 alpha set later in setState draws the pod
        // see-through.
        shape.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        toggleSound = AssetManager.getInstance().getSound("SOUND_JUMPPOD");
    }

    @Override
    public final void setState(int state) {
        this.state = state;
        LevelStore.grid[tileY][tileX] = 21 + state;
        shape.setAlpha(state == 0 ? 1.0f : 0.4f);
    }

    @Override
    final Sound tapSound() {
        return toggleSound;
    }

    @Override
    final int nextState() {
        // Subtracting from 1 swaps 0 and 1, so taps keep the grid at 21 or 22.
        return 1 - state;
    }

}
