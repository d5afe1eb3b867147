/*
 * Once the animation it listens to ends, shows a FailedScene over whatever scene SceneManager
 * reports as current, passing a null bundle.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.scenes.FailedScene;

final class ResultAnimationListener implements IAnimationListener {

    final TomatoPlayer tomatoman;

    ResultAnimationListener(TomatoPlayer tomatoman) {
        this.tomatoman = tomatoman;
    }

    @Override
    public void onAnimationEnd(AnimatedSprite arg0) {
        SceneManager.getInstance().getCurrentScene().showMessageWithBundle(new FailedScene(), null);
    }
}
