/*
 * Episode menu: four world cards and one bonus card sit side by side, half a screen width apart,
 * and a SmoothCamera pans between them while a HUD keeps page dots, decorations and a back button
 * fixed. onLoadResources loads the sounds and textures that onLoadScene then uses to build the
 * cards and HUD and select card 0. Each touch goes through the SurfaceScrollDetector into
 * onScroll, which adds up scrollOffset and drags the camera. On release, onSceneTouchEvent snaps
 * to the neighbouring card when the drag passed 20 units, or recentres. The scrolled flag is
 * shared with EpisodeSprite so that ending a drag on a card does not open it.
 */
package dorsavia.games.unripetomato.credits;

import android.util.Log;
import android.view.Gravity;

import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.BaseScene;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.WorldData;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public final class EpisodeSelectScene extends BaseScene implements IOnSceneTouchListener, IScrollDetectorListener, SpriteTouchListener {

    /**
     * Gates the Log.d calls here and in EpisodeSprite.
     */
    static boolean debug = false;
    static String logTag = "EpisodeSelect";
    /**
     * Fixed seed 1, so each new scene replays the same sequence of whip and whoosh choices.
     */
    Random random = new Random(1);
    float centerX = GameConfig.screenWidth / 2.0f;
    /**
     * One page dot per card slot; the selected slot's dot is tinted green, the rest white.
     */
    Sprite[] circles;
    HUD hud;
    TouchSprite backButton;
    SmoothCamera camera;
    SurfaceScrollDetector scrollDetector;
    /**
     * Slot the camera is centred on, kept within 0..4 by moveSelection.
     */
    int selectedIndex;
    /**
     * Sum of horizontal drag distances since the last press; its sign gives the swipe direction.
     */
    float scrollOffset;
    /**
     * Set once a drag exceeds 20 units; tells release handlers, including EpisodeSprite, that the
     * touch was a swipe rather than a tap.
     */
    boolean scrolled;
    Music music;
    Sound whipSound;
    Sound whooshSound;

    public EpisodeSelectScene() {
        super(2);
    }

    /**
     * Builds one card for index 0..3, or 99 for the bonus card, and attaches it to the scene; the
     * texture key uses index + 1, so index 0 reads EPISODES_EPISODE1 and 99 reads
     * EPISODES_EPISODE100.
     */
    private void createEpisodeSprite(final int index) {

        TextureRegion textureRegionEpisode = AssetManager.getInstance().getTexture("EPISODES_EPISODE" + Integer.toString(index + 1));

        final float offset = 60.0f;
        final TextureRegion textureRegionBox = AssetManager.getInstance().getTexture("EPISODES_BOX");
        final TextureRegion textureRegionStar = AssetManager.getInstance().getTexture("EPISODES_STAR");

        int slot;
        // The bonus card uses index 99 for EpisodeInfo but takes display slot 4, after the four
        // worlds.
        if (index == 99) {
            slot = 4;
        } else {
            slot = index;
        }

        Sprite episodeSprite = new EpisodeSprite(this, offset / GameConfig.scale, textureRegionEpisode, index);
        float startPos = (GameConfig.screenWidth - episodeSprite.getWidthScaled()) / 2.0f;

        // The step W - startPos - w/2 reduces to W/2, so slot k is centred at W/2 * (k + 1), the
        // same centre moveSelection gives the camera; e.g. W 800, card 400: startPos 200, slot 2
        // at x 1000, centre 1200.
        episodeSprite.setPosition(startPos + slot * (GameConfig.screenWidth - startPos - episodeSprite.getWidthScaled() / 2.0f), offset / GameConfig.scale);
        // Culling skips drawing cards that lie outside the camera view.
        episodeSprite.setCullingEnabled(true);

        String worldName = "BONUS LEVELS";
        if (index != 99) {
            // World names are looked up by slot, so worldNames needs entries 0..3.
            worldName = WorldData.worldNames[slot];
        }

        Text text = new Text(0.0f, offset / GameConfig.scale, AssetManager.getInstance().getFont(),
                worldName);

        text.setPosition((episodeSprite.getWidth() - text.getWidth()) / 2.0f, 15.0f / GameConfig.scale);
        text.setColor(0.1f, 0.2f, 0.0f);

        episodeSprite.attachChild(text);

        // score panel
        final float boxOffset = 30.0f;
        final float boxStarOffset = 28.0f;

        // box position
        float fx = boxOffset / GameConfig.scale;
        // Both boxes share this y, set from the box's unscaled height so it ends 28/scale above
        // the card bottom.
        float fy = episodeSprite.getHeightScaled() - textureRegionBox.getHeight() - boxStarOffset / GameConfig.scale;

        if (debug) {
            Log.d(logTag, "box fy = " + Float.toString(fy));
        }

        Sprite scoreBox = new Sprite(fx, fy, textureRegionBox);
        scoreBox.setScale(1.15f);

        // Mirrors the score box: its right edge sits 30/scale in from the card's right edge.
        float fx2 = episodeSprite.getWidthScaled() - textureRegionBox.getWidth() - boxOffset / GameConfig.scale;
        Sprite starBox = new Sprite(fx2, fy, textureRegionBox);
        starBox.setScale(1.15f);

        Text textScoreLabel = new Text(0.0f, 0.0f, AssetManager.getInstance().getFont(), "score");
        textScoreLabel.setPosition((scoreBox.getWidth() - textScoreLabel.getWidth()) / 2.0f, 3.0f / GameConfig.scale);
        textScoreLabel.setScale(0.8f);

        Text textScore = new Text(0.0f, 0.0f, AssetManager.getInstance().getFont(),
                Long.toString(EpisodeInfo.getTotalScore(index)));
        textScore.setPosition((scoreBox.getWidth() - textScore.getWidth()) / 2.0f, 30.0f / GameConfig.scale);
        textScore.setScale(0.8f);

        scoreBox.attachChild(textScoreLabel);
        scoreBox.attachChild(textScore);

        // stars
        float fxStar = (starBox.getWidth() - textureRegionStar.getWidth()) / 2.0f;
        Sprite starIcon = new Sprite(fxStar, 5.0f / GameConfig.scale, textureRegionStar);

        // Reads as earned over maximum, e.g. 7 / 12.
        Text textStars = new Text(0.0f, 0.0f, AssetManager.getInstance().getFont(),
                String.valueOf(EpisodeInfo.getStars(index)) + " / " + EpisodeInfo.getMaxStars(
                index));

        textStars.setPosition((starBox.getWidth() - textStars.getWidth()) / 2.0f, 30.0f / GameConfig.scale);
        textStars.setScale(0.8f);

        starBox.attachChild(starIcon);
        starBox.attachChild(textStars);

        episodeSprite.attachChild(scoreBox);
        episodeSprite.attachChild(starBox);

        // Locked cards are dimmed and get a LOCKED label instead of being registered as a touch
        // area.
        boolean unlocked = EpisodeInfo.isEpisodeUnlocked(index);
        if (!unlocked) {
            // lock world
            episodeSprite.setColor(0.3f, 0.3f, 0.3f);
            // Only the title and the two boxes are tinted here; the LOCKED text is attached after
            // this loop and keeps its own colour.
            for (int i = 0; i < episodeSprite.getChildCount(); i++) {
                episodeSprite.getChild(i).setColor(0.3f, 0.3f, 0.3f);
            }

            Text lockText = new Text(0.0f, 0.0f, AssetManager.getInstance().getFont(), "LOCKED");
            lockText.setPosition((episodeSprite.getWidth() - lockText.getWidth()) / 2.0f,
                    (episodeSprite.getWidth() - lockText.getWidth()) / 2.0f);
            lockText.setRotation(45.0f);
            lockText.setScale(2.0f);
            episodeSprite.attachChild(lockText);
        } else {
            // register
            this.registerTouchArea(episodeSprite);
        }

        this.attachChild(episodeSprite);
    }

    /**
     * Callers here pass -1, 0 or +1; the old dot goes white, the index is clamped, the camera
     * glides to W/2 * (index + 1), matching the card centres, and a sound plays. At slot 4 a
     * further +1 clamps back to 4, so the camera stays put but the sound still plays.
     */
    private void moveSelection(final int dir) {
        circles[selectedIndex].setColor(1.0f, 1.0f, 1.0f);
        selectedIndex += dir;

        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex >= 5) {
            selectedIndex = 4;
        }

        camera.setCenter(GameConfig.screenWidth / 2.0f * (selectedIndex + 1), GameConfig.screenHeight / 2.0f);

        circles[selectedIndex].setColor(0.1f, 1.0f, 0.2f);

        // nextInt(2) yields 0 or 1, so exactly one of the two sounds plays per call.
        switch (random.nextInt(2)) {
            case 0:
                AssetManager.getInstance().playSound(whipSound);
                break;

            case 1:
                AssetManager.getInstance().playSound(whooshSound);
                break;
        }
    }

    @Override
    public boolean onSpriteReleased(final TouchSprite touchSprite) {
        if (debug) {
            Log.d(logTag, "onAXOActionUp");
        }
        boolean handled = true;
        if (scrolled) {
            // do sub-scrolled sprites motion
            if (Math.abs(scrollOffset) > 20.0f) {
                int dir = -(int) Math.signum(scrollOffset);
                moveSelection(dir);
            }
        } else {
            if (touchSprite == backButton) {
                SceneManager.getInstance().showScene(1);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean onSpritePressed() {
        if (debug) {
            Log.d(logTag, "onAXOActionDown");
        }
        // A press on a HUD sprite starts a fresh gesture, so an earlier swipe cannot turn this tap
        // into a snap.
        scrolled = false;
        scrollOffset = 0.0f;
        return true;
    }

    @Override
    public void onExit() {
        if (debug) {
            Log.d(logTag, "onExit");
        }
        // The HUD hangs on the activity's camera, so its dots and back button are removed here
        // rather than left for the next scene.
        camera.getHUD().detachChildren();
        camera.getHUD().clearTouchAreas();
    }

    @Override
    public void onLoadResources() {
        if (debug) {
            Log.d(logTag, "onLoadResources");
        }
        // The music and both sounds feed onLoadScene and moveSelection; only the texture load is
        // guarded, and a failure there is only printed.
        music = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");
        whipSound = AssetManager.getInstance().loadSound("sfx/menu/whip-whoosh-03.mp3");
        whooshSound = AssetManager.getInstance().loadSound("sfx/menu/whoosh2.mp3");
        try {
            AssetManager.getInstance().loadEpisodeSelectResources();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUnloadResources() {
    }

    @Override
    public void onLoadScene() {
        AdManager.getInstance().setAdGravity(Gravity.RIGHT, Gravity.BOTTOM);

        // Game textures are released on entering this menu.
        AssetManager.getInstance().unloadGameResources();

        camera = SceneManager.getInstance().getActivity().getCamera();
        // Caps how fast the SmoothCamera glides horizontally toward a new centre.
        camera.setMaxVelocityX(2000);
        camera.setCenter(centerX, GameConfig.screenHeight / 2.0f);
        // Zoom 1 keeps card positions, computed in screen units, aligned with the camera centres
        // moveSelection uses.
        camera.setZoomFactor(1.0f);

        hud = new HUD();

        // check if lo gui
        boolean lowGUI = GamePrefs.getInstance().readBoolean("lowGUI");
        if (!lowGUI) {
            TextureRegion textureRegionBackground = AssetManager.getInstance().getTexture("EPISODES_BACKGROUND");
            Sprite spriteBackground = new Sprite(0.0f, 0.0f,
                    textureRegionBackground);
            spriteBackground.setWidth(GameConfig.screenWidth);
            spriteBackground.setHeight(GameConfig.screenHeight);

            setBackground(new SpriteBackground(spriteBackground));

            TextureRegion textureRegionTomatoG = AssetManager.getInstance().getTexture("EPISODES_TOMATOESGREEN");
            Sprite spriteTomatoG = new Sprite(0.0f, 0.0f, textureRegionTomatoG);
            spriteTomatoG.setPosition(GameConfig.screenWidth - spriteTomatoG.getWidthScaled(),
                    GameConfig.screenHeight - spriteTomatoG.getHeightScaled());
            TextureRegion textureRegionTomatoR = AssetManager.getInstance().getTexture("EPISODES_TOMATOESRED");
            Sprite spriteTomatoR = new Sprite(0.0f, 0.0f, textureRegionTomatoR);
            spriteTomatoR.setPosition(0.0f, GameConfig.screenHeight - spriteTomatoR.getHeightScaled());

            // Decorations go on the HUD, so they stay fixed while the camera pans.
            hud.attachChild(spriteTomatoG);
            hud.attachChild(spriteTomatoR);
        } else {
            setBackground(new ColorBackground(120.0f / 255.0f, 161.0f / 255.0f, 137.0f / 255.0f));
        }

        // Slots 0..3 are the worlds; the bonus card follows in slot 4 under index 99.
        for (int i = 0; i < 4; i++) {
            createEpisodeSprite(i);
        }

        createEpisodeSprite(99);

        TextureRegion textureRegionCircle = AssetManager.getInstance().getTexture("EPISODES_CIRCLE");
        circles = new Sprite[5];
        // Centres five dots plus four 10/scale gaps: e.g. W 800, dot 20, scale 1 gives fx (800 -
        // 100 - 40) / 2 = 330, leaving 330 on each side.
        float fx = (GameConfig.screenWidth - textureRegionCircle.getWidth() * 5 - 40.0f / GameConfig.scale) / 2.0f;
        for (int i = 0; i < 5; i++) {
            circles[i] = new Sprite(fx, 380.0f / GameConfig.scale, textureRegionCircle);
            hud.attachChild(circles[i]);
            fx += textureRegionCircle.getWidth() + 10.0f / GameConfig.scale;
        }

        // controls!
        TiledTextureRegion tiledTextureRegionBack = AssetManager.getInstance().getTiledTexture("EPISODES_BACK");
        fx = 5.0f / GameConfig.scale;
        float fy = GameConfig.screenHeight - tiledTextureRegionBack.getHeight() - 5.0f / GameConfig.scale;
        // Bottom-left with a 5/scale margin; this scene is passed in as its press and release
        // listener.
        backButton = new TouchSprite(fx, fy, tiledTextureRegionBack, this, hud);

        hud.attachChild(backButton);

        camera.setHUD(hud);

        selectedIndex = 0;
        // Needs the circles built above; centres the camera on card 0, tints the first dot and
        // plays a move sound.
        moveSelection(0);

        // The detector calls onScroll, and only sees the events onSceneTouchEvent passes to it.
        this.scrollDetector = new SurfaceScrollDetector(this);
        this.scrollDetector.setEnabled(true);

        setOnSceneTouchListener(this);

        try {
            music.setLooping(true);
            AssetManager.getInstance().playMusic(music);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Music is reloaded and restarted on every resume, before the base resume runs.
        music = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");
        try {
            music.setLooping(true);
            AssetManager.getInstance().playMusic(music);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if (debug) {
            Log.d(logTag, "onSceneTouchEvent");
        }
        boolean handled = true;

        // The detector is fed first, so onScroll has updated scrollOffset before an up event is
        // judged.
        this.scrollDetector.onTouchEvent(pSceneTouchEvent);

        if (pSceneTouchEvent.isActionDown()) {
            scrolled = false;
            scrollOffset = 0;
        } else if (pSceneTouchEvent.isActionUp()) {
            // do snap and stop scrolling; a shorter drag snaps back to the selected card
            if (Math.abs(scrollOffset) > 20.0f) {
                scrolled = true;
                // A scrollOffset of -45 gives dir +1, the next card.
                int dir = -(int) Math.signum(scrollOffset);
                moveSelection(dir);
            } else {
                camera.setCenter(GameConfig.screenWidth / 2.0f * (selectedIndex + 1), GameConfig.screenHeight / 2.0f);
            }
        } else {
            // Move events return false even though the detector has already used them.
            handled = false;
        }

        return handled;
    }

    @Override
    public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY) {
        // Drags add up across calls until the next press resets the total.
        scrollOffset += pDistanceX;

        if (Math.abs(scrollOffset) > 20.0f) {
            scrolled = true;
        }

        // Offsetting by the negative distance makes the cards follow the finger: a 10-unit drag
        // right moves the view centre 10 left.
        camera.offsetCenter(-pDistanceX, 0.0f);
    }
}
