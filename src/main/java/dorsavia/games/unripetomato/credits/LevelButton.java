/*
 * Starts one level from the level-select grid when a touch is released on its tomato button. The
 * button keeps the LevelSelectScene that made it and reads that scene's scrolling flag, music and
 * sound, so lifting a finger at the end of a page drag does not open a level.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeProgress;

final class LevelButton extends Sprite {
    final LevelSelectScene scene;
    private final int levelIndex;

    LevelButton(final LevelSelectScene scene, final float x, final float y, final TextureRegion textureRegion, final int levelIndex) {
        super(x, y, textureRegion);
        this.scene = scene;
        this.levelIndex = levelIndex;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Only a release counts, and only while no drag is running. In every other case the method
        // returns false, so the touch is not marked as handled.
        if (pSceneTouchEvent.isActionUp() && !scene.scrolling) {
            EpisodeProgress.setCurrentLevel(levelIndex);
            AssetManager.getInstance().pauseMusic(scene.introMusic);
            AssetManager.getInstance().playSound(scene.twistSound);
            if (EpisodeProgress.isIntroLevel()) {
                SceneManager.getInstance().showScene(6);
            } else {
                SceneManager.getInstance().showScene(5);
            }
            return true;
        }
        return false;
    }
}
