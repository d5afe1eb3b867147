/*
 * A faucet acts only on its first switch from state 0 to 1. It then plays a drop sound and one of
 * two cracking sounds picked at random, and sets state 1 on every linked object. Later calls only
 * store the state, so sounds and linked objects are not triggered again.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;

/**
 * A faucet (52, 62, 72, 82). GamePlayScene.linkPairedTiles links it to every freezing poison of
 * its line, and TomatoPlayer.turnOnFaucet sets state 1 when the player reaches it.
 */
public final class Faucet extends TomatoObject {

    Sound dropSound;
    Sound crackSound1;
    Sound crackSound2;

    public Faucet(float x, float y, TextureRegion tex, int objectType) {
        super(x, y, tex);
        dropSound = AssetManager.getInstance().getSound("SOUND_WATERDROP");
        crackSound1 = AssetManager.getInstance().getSound("SOUND_ICECRACKING01");
        crackSound2 = AssetManager.getInstance().getSound("SOUND_ICECRACKING02");
    }

    /**
     * The first change to state 1 turns the water on and freezes every linked poison.
     */
    @Override
    public final void setState(int state) {
        if (state == 1 && this.state == 0) {
            AssetManager.getInstance().playSound(dropSound);
            // Math.random below 0.5 picks the first cracking sound, so each sound is chosen about
            // half the time.
            AssetManager.getInstance().playSound(Math.random() < 0.5 ? crackSound1 : crackSound2);
            // A faucet with no linked objects still plays both sounds.
            if (getLinkedObjects() != null) {
                // Every linked object must be a TomatoObject, or the cast throws
                // ClassCastException.
                for (Object poison : getLinkedObjects()) {
                    ((TomatoObject) poison).setState(1);
                }
            }
        }
        // The state is stored only after the check above, so that check compares against the
        // previous state.
        this.state = state;
    }
}
