/*
 * Shows a hint card over the paused game. onCreate enlarges and centres the inherited sign and
 * bulb sprites, then lays out two subway sprites labelled "1", each with a green tomato and an
 * arrow, at offsets from the sign's corner. Lifting a finger anywhere hides the card and resumes
 * the game.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;

public final class TomatoHintScene extends HintOverlay
{

  @Override
  public final void onCreate(final Bundle pBundle) {
    // super.onCreate runs before the inherited signSprite and bulbSprite are resized and placed
    // below.
    super.onCreate(pBundle);

    final TextureRegion green_tomato = AssetManager.getInstance()
        .getTexture("HINT_TOMATOGREEN");
    final TextureRegion arrow = AssetManager.getInstance().getTexture(
        "HINT_RIGHTARROW");
    final TiledTextureRegion subway = AssetManager.getInstance()
        .getTiledTexture("GAME_SUBWAY");

    signSprite.setWidth(signSprite.getWidth() * 1.25F);
    signSprite.setHeight(signSprite.getHeight() * 1.4F);

    // The centre uses the size after stretching, so the enlarged sign sits mid-screen; every
    // offset below is divided by GameConfig.scale.
    final float centerX = (GameConfig.screenWidth - signSprite.getWidth()) / 2;
    final float centerY = (GameConfig.screenHeight - signSprite.getHeight()) / 2;

    signSprite.setPosition(centerX, centerY);
    attachChild(signSprite);
    bulbSprite.setPosition(centerX - 20 / GameConfig.scale, centerY - 30 / GameConfig.scale);

    attachChild(bulbSprite);
    final AnimatedSprite subwaySprite1 = new AnimatedSprite(centerX + 100 / GameConfig.scale, centerY + 130 / GameConfig.scale,
        subway);

    final AnimatedSprite subwaySprite2 = new AnimatedSprite(centerX + 280 / GameConfig.scale, centerY + 80 / GameConfig.scale,
        subway);

    final Text text1 = new Text(0, 0, AssetManager.getInstance().getFont(),
        "1");
    final Text text2 = new Text(0, 0, AssetManager.getInstance().getFont(),
        "1");

    // Each label is a child of its subway sprite, so it sits at that sprite's local origin and
    // moves with it.
    subwaySprite1.attachChild(text1);
    subwaySprite2.attachChild(text2);

    final Sprite tomatoSprite1 = new Sprite(centerX + 100 / GameConfig.scale,
        centerY + 70 / GameConfig.scale, green_tomato);

    final Sprite tomatoSprite2 = new Sprite(centerX + 280 / GameConfig.scale,
        centerY + 20 / GameConfig.scale, green_tomato);

    final Sprite arrowSprite1 = new Sprite(centerX + 50 / GameConfig.scale,
        centerY + 90 / GameConfig.scale, arrow);

    final Sprite arrowSprite2 = new Sprite(centerX + 330 / GameConfig.scale, centerY + 40 / GameConfig.scale, arrow);

    // Attach order sets draw order, so later children draw over earlier ones where they overlap.
    attachChild(tomatoSprite1);
    attachChild(arrowSprite2);
    attachChild(tomatoSprite2);
    attachChild(arrowSprite1);
    attachChild(subwaySprite1);
    attachChild(subwaySprite2);
  }

  @Override
  public final boolean onSceneTouchEvent(final Scene pScene,
      final TouchEvent pSceneTouchEvent) {
    if (pSceneTouchEvent.isActionUp()) {
      // Both calls go to SceneManager's current scene, hiding it and then resuming play; the
      // release is consumed.
      SceneManager.getInstance().getCurrentScene().hide();
      SceneManager.getInstance().getCurrentScene().resumeGame();
      return true;
    }
    return false;
  }

}
