/*
 * Runs when the player's move modifier ends. It snaps the sprite and the player's own x and y to
 * the target, centres the camera there, and starts a 0.5 s fade-in that hands off to
 * TomatomanFadeListener.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

import dorsavia.games.unripetomato.SceneManager;

final class TomatomanMoveListener implements IEntityModifierListener {

    final TomatoPlayer tomatoman;
    private final float targetY;
    private final float targetX;

    TomatomanMoveListener(TomatoPlayer tomatoman, float x, float y) {
        this.tomatoman = tomatoman;
        this.targetX = x;
        this.targetY = y;
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
        // Setting both the sprite position and the x and y fields keeps game logic and drawing in
        // step after the modifier.
        tomatoman.animatedSprite.setPosition(targetX, targetY);
        tomatoman.x = targetX;
        tomatoman.y = targetY;
        (SceneManager.getInstance().getActivity().getCamera()).setCenter(tomatoman.x, tomatoman.y);

        // The fade-in resumes from whatever alpha the move left. TomatomanFadeListener takes over
        // from here.
        tomatoman.animatedSprite.registerEntityModifier(new FadeInModifier(0.5f, new TomatomanFadeListener(this)));
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {

    }

}
