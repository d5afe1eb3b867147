/*
 * Runs a countdown overlay of 3, 2, 1, GO that is driven by the engine's per-frame update.
 * onCreate builds the text and sprites, and onShow makes the text visible and starts the count.
 * onManagedUpdate then advances one step each time the previous scale animation has ended. The two
 * modifier listeners clear tickPending when their animation finishes, and no other shown code
 * clears it. After the count drops below zero, the overlay hides the current scene and starts
 * every non-null actor passed in through setActors.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.objects.TomatoPlayer;

public final class CountdownScene extends OverlayScene {
    /**
     * Read by StartBeepListener, which logs under logTag only while this is true.
     */
    static boolean debugEnabled = false;
    static String logTag = "GameStarter";

    private ArrayList actors;
    private ChangeableText countText;

    private boolean running = false;
    /**
     * Decremented before it is shown, so the first step displays 3. Steps run 3, 2, 1, GO, and the
     * step that takes the count to -1 ends the countdown on the next frame.
     */
    private int count = 4;

    /**
     * Set when a step starts its animation and cleared by that animation's listener when it ends;
     * while it is true, update frames skip the count.
     */
    boolean tickPending = false;
	Sprite tomatoSprite;
    
    Sound goSound,readySound;

    @Override
    public void onShow() {
        this.countText.setVisible(true);
        running = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
    	
        TextureRegion textureTomatoGreen = AssetManager.getInstance().getTexture("HINT_TOMATOGREEN");
    	// Its top-left corner starts off screen, 70 scaled units up and to the left.
    	tomatoSprite = new Sprite(-70/GameConfig.scale,-70/GameConfig.scale, textureTomatoGreen);
    	
        Font font = AssetManager.getInstance().getFont();
        // A capacity of two characters covers the longest text this scene sets, "GO".
        countText = new ChangeableText(0,0, font, "3", HorizontalAlign.CENTER,2);

        countText.setPosition((GameConfig.screenWidth - countText.getWidth())/2, (GameConfig.screenHeight - countText.getHeight())/2);
        countText.setVisible(false);

        readySound = AssetManager.getInstance().getSound("SOUND_READY");
		goSound = AssetManager.getInstance().getSound("SOUND_GO");

	    this.attachChild(tomatoSprite);
        this.attachChild(countText);
    }

    /**
     * Must be called before the count runs out, because the final step reads the list's size.
     * Elements are cast to TomatoPlayer, and null entries are skipped.
     */
    public void setActors(ArrayList actors) {
        this.actors = actors;
    }

    @Override
    protected void onManagedUpdate(final float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (running) {
            // Reached on the frame after count hits -1. running is cleared first, so this block
            // runs only once per show.
            if (count < 0) {
                running = false;
                tomatoSprite.clearEntityModifiers();
                SceneManager.getInstance().getCurrentScene().hide();
				
                for (int i = 0; i < actors.size(); i++) {
					TomatoPlayer player = (TomatoPlayer) actors.get(i);
					if (player != null) {
						player.start();
					}
				}

            } else {
            	
                // A step runs only after the previous step's animation has finished.
                if (!tickPending) {

                    count--;

                    // The ready sound plays once, on the first step. The GO sound is played by
                    // StartBeepListener when the GO animation starts.
                    if(count==3){
                		AssetManager.getInstance().playSound(readySound);
                    }
                	
                    if (count > 0) {
                        // Counts here are only 1 to 3, so the hex form is the same single digit as
                        // the decimal one.
                        countText.setText(Integer.toHexString(count));
                    } else {
                        countText.setText("GO");
                    }
                    // Re-centred on every step because the text's width changes with its contents.
                    countText.setPosition((GameConfig.screenWidth - countText.getWidth())/2, (GameConfig.screenHeight - countText.getHeight())/2);

                    // cleared again by the modifier listener once the scale animation finishes
                    tickPending = true;

                    // Number steps shrink from scale 4 to 0.1 over one second, and GO grows from
                    // 0.1 to 4. When count reaches -1, no modifier is registered and tickPending
                    // stays set, but the count < 0 branch is checked first on the next frame.
                    if (count > 0) {
                        countText.registerEntityModifier(new ScaleModifier(1, 4, 0.1f, new StartFinishListener(this)));
                        
                    } else {
                        if (count == 0) {
                            countText.registerEntityModifier(new ScaleModifier(1, 0.1f, 4, new StartBeepListener(this)));
                        }
                    }
                }
            }
        }
    }
}
