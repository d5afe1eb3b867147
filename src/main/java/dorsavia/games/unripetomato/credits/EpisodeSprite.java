/*
 * Episode card that opens its episode on a finger release: unless the owner scene's scrolled flag
 * marks the touch as a swipe, it stores its index in EpisodeInfo and shows scene 3. It returns
 * false, so the touch is not reported as consumed.
 */
package dorsavia.games.unripetomato.credits;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.SceneManager;

final class EpisodeSprite extends Sprite {

    final EpisodeSelectScene owner;
    private final int episodeIndex;

    EpisodeSprite(final EpisodeSelectScene episodeSelectScene,
                  final float pY,
                  final TextureRegion pTextureRegion,
                  final int episode) {

        super(0.0f, pY, pTextureRegion);
        this.owner = episodeSelectScene;
        episodeIndex = episode;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (EpisodeSelectScene.debug) {
            Log.d(EpisodeSelectScene.logTag, "episode sprite touch");
        }

        if (pSceneTouchEvent.isActionUp()) {
            // scrolled is set by the scene once a drag passes 20 units.
            if (!owner.scrolled) {
                EpisodeInfo.setEpisode(episodeIndex);
                SceneManager.getInstance().showScene(3);
            }
        }
        return false;
    }
}
