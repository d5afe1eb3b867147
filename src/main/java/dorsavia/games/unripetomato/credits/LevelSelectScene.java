/*
 * Shows the current episode's levels as tomato buttons, laid out in screen-wide pages of three
 * rows, with page dots and a back button fixed in a HUD. A drag moves the shared camera sideways
 * with the finger. On release, changePage either turns one page or the camera goes back to the
 * current page. The scrolling and scrollDistance fields are reset on each touch down and read by
 * LevelButton, so a tap that ends a drag does not start a level. createScene uses the sounds and
 * textures from loadResources, so loadResources must run first.
 */
package dorsavia.games.unripetomato.credits;

import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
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

import android.view.Gravity;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.BaseScene;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.progress.LevelSelector;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public final class LevelSelectScene extends BaseScene
        implements IOnSceneTouchListener,
                   IScrollDetectorListener,
                   SpriteTouchListener {
    
    /**
     * Horizontal centre of the first page. createScene points the camera here before the first
     * changePage.
     */
    float centerX = GameConfig.screenWidth / 2f;

    /**
     * One dot per page, held in the HUD. The dot for currentPage is tinted green and every other
     * dot is white.
     */
    Sprite[] pageIndicators;

    SurfaceScrollDetector scrollDetector;

    SmoothCamera camera;
    
    /**
     * Index of the page the camera rests on. changePage keeps it within 0 to pageCount-1.
     */
    int currentPage;
    
    int pageCount;

    /**
     * Set once a drag passes 20 units, and on a release that turns a page. LevelButton ignores
     * releases while it is true.
     */
    boolean scrolling;
    
    /**
     * Sum of the horizontal scroll deltas since the last touch down. Its sign picks the direction
     * of the page turn.
     */
    float scrollDistance;
    
    Music introMusic;
    
    Sound whooshSound;
    
    Sound whipSound;
    
    Sound twistSound;

    TouchSprite backButton;
    
    /**
     * The seed is fixed, so the whip and whoosh sounds of page changes come in the same order each
     * time this scene object is built.
     */
    Random random = new Random(1);
    
    HUD hud;

    public LevelSelectScene() {
        super(3);
    }
    
    @Override
    public void goBack() {
        // Shows the same scene as the HUD back button in onSpriteReleased.
        SceneManager.getInstance().showScene(2);
    }

    @Override
    public void loadResources() {
        introMusic = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");
        whipSound   = AssetManager.getInstance().loadSound("sfx/menu/whip-whoosh-03.mp3");
        whooshSound = AssetManager.getInstance().loadSound("sfx/menu/whoosh2.mp3");
        twistSound  = AssetManager.getInstance().loadSound("sfx/menu/twist-squeeze-1.mp3");
        // If loading the level-select textures fails, the error is only printed. createScene still
        // asks for those textures by name.
        try {
            AssetManager.getInstance().loadLevelSelectResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves diff pages from currentPage and clamps the result to the first and last page. It then
     * centres the camera on that page, moves the green highlight and plays one of two sounds at
     * random. The sound plays even when clamping leaves the page as it was, for example diff +1 on
     * the last page.
     */
    private void changePage(int diff) {
        // The old dot is cleared while currentPage still points at it, because after the change
        // its index is lost.
        pageIndicators[currentPage].setColor(1f, 1f, 1f);
        currentPage = currentPage + diff;

        if (currentPage < 0) {
            currentPage = 0;
        }

        if (currentPage >= pageCount) {
            currentPage = pageCount - 1;
        }

        float centerY = GameConfig.screenHeight / 2f;

        // Page p is centred at screenWidth*p + screenWidth/2. For example, p=2 on a screen 800
        // wide gives x=2000.
        camera.setCenter(GameConfig.screenWidth * currentPage + GameConfig.screenWidth / 2f, centerY);
        pageIndicators[currentPage].setColor(0.1f, 1f, 0.2f);
        
        switch(random.nextInt(2)) {
        case 0:
            AssetManager.getInstance().playSound(whipSound);
            break;
        case 1:
            AssetManager.getInstance().playSound(whooshSound);
            break;
        }
    }
    
    @Override
    public void onPause() {
    }

    @Override
    public void createScene() {
        AdManager.getInstance().setAdGravity(Gravity.RIGHT, Gravity.BOTTOM);

        if (EpisodeInfo.getEpisode() == 99) {
            AssetManager.getInstance().unloadGameResources();
        }

        camera = SceneManager.getInstance().getActivity().getCamera();
        
        // The camera comes from the activity, so its centre, pan speed cap and zoom are reset
        // here. With a SmoothCamera, the 2000 cap makes changePage's setCenter glide between pages
        // instead of jumping.
        camera.setCenter(centerX, 240f);
        camera.setMaxVelocityX(2000f);
        camera.setZoomFactor(1f);
        
        ColorBackground colorBackground;
        // Each episode colour goes both to this screen-sized rectangle and to a plain background.
        // The rectangle is laid over the background image, and the plain colour is used when
        // lowGUI is set.
        Rectangle tint = new Rectangle(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

        switch (EpisodeInfo.getEpisode()) {
        case 0:
            tint.setColor(0f, 1f, 0.55f);
            colorBackground = new ColorBackground(0f, 1f, 0.55f);
            break;
        case 1:
            tint.setColor(1f, 0.7f, 0f);
            colorBackground = new ColorBackground(1f, 0.7f, 0f);
            break;
        case 2:
            tint.setColor(0.2f, 0.2f, 0.2f);
            colorBackground = new ColorBackground(0.2f, 0.2f, 0.2f);
            break;
        case 3:
            tint.setColor(0.21568627450980393f, 0.7411764705882353f, 0.9215686274509803f);
            colorBackground = new ColorBackground(0.21568627450980393f, 0.7411764705882353f, 0.9215686274509803f);
            break;
        case 99:
            tint.setColor(0f, 0f, 0.3f);
            colorBackground = new ColorBackground(0.00f, 0.00f, 0.30f);
            break;
        default:
            tint.setColor(1f, 1f, 0f);
            colorBackground = new ColorBackground(1f, 1f, 0f);
            break;
        }
        
        // At 0.3 alpha the rectangle only tints the background image under it.
        tint.setAlpha(0.3f);
        
        if (!GamePrefs.getInstance().readBoolean("lowGUI")) {
            TextureRegion levelBKG = AssetManager.getInstance().getTexture("LEVELS_BACKGROUND");
            Sprite backgroundSprite = new Sprite(0, 0, levelBKG);
            backgroundSprite.setWidth(GameConfig.screenWidth);
            backgroundSprite.setHeight(GameConfig.screenHeight);
            
            backgroundSprite.attachChild(tint);
    
            setBackground(new SpriteBackground(backgroundSprite));
        } else {
            setBackground(colorBackground);
        }

        TextureRegion tomatoTexture = AssetManager.getInstance().getTexture("LEVELS_REDTOMATO");

        TextureRegion starTexture = AssetManager.getInstance().getTexture("LEVELS_STAR");
        TextureRegion lockTexture = AssetManager.getInstance().getTexture("LEVELS_LOCK");

        int levelCount = EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode());

        // Number of buttons in one row, from a 110-unit step adjusted by GameConfig.scale. For
        // example, width 800 at scale 1 gives 7 per row, so a page holds 21 levels.
        int buttonsPerRow = (int)((GameConfig.screenWidth / 110f) * GameConfig.scale);

        float x = 20 / GameConfig.scale;
        // y starts one row step above the first row, so the first step in the loop puts row one at
        // 30/scale.
        float y = -90 / GameConfig.scale;

        float s = GameConfig.scale;

        for (int i = 0; i < levelCount; i++) {

            // Each new row moves y down by 120/scale. At scale 1 the rows sit at 30, 150 and 270,
            // and a fourth row wraps back to 30 on the next page.
            if (i % buttonsPerRow == 0) {
                y += 120 / GameConfig.scale;

                if (y > 270 / GameConfig.scale) {
                    y = 30 / GameConfig.scale;
                }

                // Integer division gives the page of level i, so each row starts at that page's
                // left edge plus 20/scale. For example, i=21 with 7 per row gives page 1, so x =
                // screenWidth + 20.
                x = i / (buttonsPerRow * 3) * GameConfig.screenWidth + 20 / GameConfig.scale;
            }

            Sprite tomato = new LevelButton(this, x, y, tomatoTexture, i);

            String levelNum;
            if (EpisodeInfo.getEpisode() == 99) {
                // Episode 99 labels its buttons with LevelSelector.levelCodes. Every other episode
                // uses 1-based level numbers.
                levelNum = LevelSelector.levelCodes[i];
            } else {
                levelNum = Integer.toString(i + 1);
            }
            final Text text = new Text(0, 0, AssetManager.getInstance().getFont(), levelNum);
            // Centring uses the text's unscaled size. The 1.5 scale is set only afterwards.
            float textX = (tomato.getWidth() - text.getWidth()) / 2;
            float textY = (tomato.getHeight() - text.getHeight()) / 2;
            text.setPosition(textX, textY);
            text.setScale(1.5f);
            tomato.attachChild(text);

            // Only available levels get a touch area, so a locked button never reaches
            // LevelButton.onAreaTouched. Locked buttons are greyed and get a lock sprite centred
            // on them instead.
            if (EpisodeProgress.isLevelAvailable(EpisodeInfo.getEpisode(), i)) {
                registerTouchArea(tomato);
                if (EpisodeInfo.getEpisode() == 99) {
                    tomato.setColor(1f / (i % buttonsPerRow), 1f / (i % (buttonsPerRow * 3)), 0);
                }
            } else {
                tomato.setColor(0.3f, 0.3f, 0.3f);
                tomato.attachChild(new Sprite((tomato.getWidth() - lockTexture.getWidth()) / 2,
                        (tomato.getHeight() - lockTexture.getHeight()) / 2,
                        lockTexture));
            }

            tomato.setCullingEnabled(true);
            attachChild(tomato);

            // Three stars sit under each button, starting 10/s from its left edge with 5/s between
            // them. Stars above the earned count are greyed; for example, 2 earned leaves only the
            // third star grey.
            int starCount = EpisodeProgress.getLevelStars(EpisodeInfo.getEpisode(), i);

            float firstStarOffset = 10 / s;
            float spaceBetweenStars = 5 / s;
            float sX = x + firstStarOffset;

            for (int j = 0; j < 3; j++) {
                // The star row's y is the tomato's y plus its width, less 15/s.
                Sprite star = new Sprite(sX, tomato.getY() + tomato.getWidth() - 15 / s, starTexture);

                if (starCount < j + 1) {
                    star.setColor(0.3f, 0.3f, 0.3f);
                }

                attachChild(star);
                sX += star.getWidth() + spaceBetweenStars;
            }

            x += 110 / s;
        }

        // pageCount is levelCount divided by levels per page, rounded up. For example, 30 levels
        // at 21 per page give 1 with a remainder of 9, so 2 pages.
        int itemsPerScreen = ((int)(GameConfig.screenWidth / 110f * GameConfig.scale)) * 3;
        pageCount = levelCount / itemsPerScreen;

        if (levelCount % itemsPerScreen > 0) {
            pageCount += 1;
        }

        hud = new HUD();

        final TextureRegion circleTexture = AssetManager.getInstance().getTexture("LEVELS_CIRCLE");

        pageIndicators = new Sprite[pageCount];

        float circleSpacing = 10f;
        float totalSpacing = circleSpacing * pageCount;
        float totalCircleWidth = circleTexture.getWidth() * pageCount;
        // The dot row is centred using a 10-unit gap per dot, while the loop below steps by the
        // circle width plus 10/scale.
        float pageIndicatorX = ((GameConfig.screenWidth - totalCircleWidth) - totalSpacing) / 2;

        for (int i = 0; i < pageCount; i++) {
            pageIndicators[i] = new Sprite(pageIndicatorX, 380 / GameConfig.scale, circleTexture);
            hud.attachChild(pageIndicators[i]);
            pageIndicatorX += circleTexture.getWidth() + 10 / GameConfig.scale;
        }

        // add back button
        TiledTextureRegion backTexture = AssetManager.getInstance().getTiledTexture("LEVELS_BACK");
        // The back button sits 5/scale above the bottom edge, 5 units in from the left.
        float backBtnY = GameConfig.screenHeight - backTexture.getHeight() - 5 / GameConfig.scale;
        // This scene is the button's SpriteTouchListener, so presses and releases arrive in
        // onSpritePressed and onSpriteReleased.
        backButton = new TouchSprite(5f, backBtnY, backTexture, this, hud);
        hud.attachChild(backButton);
        
        // Dots and the back button live in the camera's HUD, so they stay in place while the
        // camera pans across pages.
        camera.setHUD(hud);

        currentPage = 0;
        // With currentPage at 0, changePage(0) highlights the first dot and centres page 0, and it
        // also plays a page sound.
        changePage(0);

        // so we can drag...
        scrollDetector = new SurfaceScrollDetector(this);
        scrollDetector.setEnabled(true);

        setOnSceneTouchListener(this);
        
        try {
            // The intro music loops. A failure to start it is only printed.
            introMusic.setLooping(true);
            AssetManager.getInstance().playMusic(introMusic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unloadResources() {
        // Only the HUD is emptied here: the page dots, the back button and their touch areas.
        camera.getHUD().detachChildren();
        camera.getHUD().clearTouchAreas();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene,
            TouchEvent pSceneTouchEvent) {
        // The scroll detector sees each event before the down and up checks below, so any scroll
        // it reports has already updated scrollDistance.
        scrollDetector.onTouchEvent(pSceneTouchEvent);
        boolean handled = false;

        // A touch down starts a new gesture with no drag yet.
        if (pSceneTouchEvent.isActionDown()) {
            scrolling = false;
            scrollDistance = 0;
            handled = true;
        } else if (pSceneTouchEvent.isActionUp()) {
            // A drag longer than 20 on release turns exactly one page, opposite to the drag
            // direction. A leftward drag (negative) gives signum -1, which becomes +1, the next
            // page. Shorter drags put the camera back on the current page.
            if (Math.abs(scrollDistance) > 20f) {
                scrolling = true;
                changePage(-(int)Math.signum(scrollDistance));
            } else {
                // A short drag leaves the page unchanged and re-centres the camera on it.
                camera.setCenter(GameConfig.screenWidth * currentPage + GameConfig.screenWidth / 2f, GameConfig.screenHeight / 2f);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
            float pDistanceX, float pDistanceY) {

        // Deltas add up over the whole drag. The camera moves by the negated delta, so the pages
        // follow the finger.
        scrollDistance += pDistanceX;
        if (Math.abs(scrollDistance) > 20f) {
            scrolling = true;
        }
        camera.offsetCenter(-pDistanceX, 0);
    }

    @Override
    public boolean onSpritePressed() {
        // A press on the back button starts a new gesture, in the same way a scene touch down
        // does.
        scrolling = false;
        scrollDistance = 0;
        return true;
    }

    @Override
    public boolean onSpriteReleased(TouchSprite touchSprite) {
        boolean handled = false;
        
        // A release that ends a drag turns the page and never goes back. Only a release that was
        // not part of a drag and landed on the back button leaves the level select.
        if (scrolling) {
            if (Math.abs(scrollDistance) > 20f) {
                changePage(-(int)Math.signum(scrollDistance));
            }
            handled = true;
        } else if (touchSprite == backButton) {
            SceneManager.getInstance().showScene(2);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onResume() {
        
        // On resume the music is loaded again and restarted in a loop before the base class resume
        // runs.
        introMusic = AssetManager.getInstance().loadMusic("musicfx/menu/intro.mp3");

        try {
            introMusic.setLooping(true);
            AssetManager.getInstance().playMusic(introMusic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }
}
