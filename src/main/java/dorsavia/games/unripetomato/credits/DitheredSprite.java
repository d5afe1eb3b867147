/*
 * A sprite placed at the origin whose draw setup turns on OpenGL dithering after the base Sprite
 * setup has run.
 */
package dorsavia.games.unripetomato.credits;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;

final class DitheredSprite extends Sprite {

    final GamePlayScene owner;

    DitheredSprite(GamePlayScene gamePlayScene, final TextureRegion pTextureRegion) {
        super(0.0f, 0.0f, pTextureRegion);
        this.owner = gamePlayScene;
    }

    @Override
    protected void onInitDraw(final GL10 pGL) {
        super.onInitDraw(pGL);
        GLHelper.enableDither(pGL);
    }
}
