/*
 * Shows a hint card over the paused game using trunk pieces. On the enlarged, centred sign it
 * draws two trunk sprites joined by "=" with a finger icon. To the right is a column of trunk,
 * extra piece and trunk, with a green tomato and an arrow beside the top and bottom pieces.
 * Lifting a finger anywhere hides the card and resumes the game.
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

public final class TrunkHintScene extends HintOverlay
{

  @Override
  public final void onCreate(final Bundle pBundle) {
    // The superclass setup runs first; the inherited signSprite and bulbSprite are only resized
    // and placed after it.
    super.onCreate(pBundle);

    final TextureRegion finger = AssetManager.getInstance().getTexture(
        "HINT_FINGER");
    final TiledTextureRegion trunkwarp = AssetManager.getInstance()
        .getTiledTexture("GAME_TRUNKWARP");
    final TextureRegion trunkextra = AssetManager.getInstance()
        .getTexture("GAME_TRUNKEXTRA");
    final TextureRegion green_tomato = AssetManager.getInstance()
        .getTexture("HINT_TOMATOGREEN");
    final TextureRegion arrow = AssetManager.getInstance().getTexture(
        "HINT_ARROW");

    signSprite.setWidth(signSprite.getWidth() * 1.25F);
    signSprite.setHeight(signSprite.getHeight() * 1.4F);

    final float centerX = (GameConfig.screenWidth - signSprite.getWidth()) / 2;
    // Centred with the stretched size; all offsets below are measured from this corner and divided
    // by GameConfig.scale.
    final float centerY = (GameConfig.screenHeight - signSprite.getHeight()) / 2;

    signSprite.setPosition(centerX, centerY);
    attachChild(signSprite);
    bulbSprite.setPosition(centerX - 20 / GameConfig.scale, centerY - 30 / GameConfig.scale);

    attachChild(bulbSprite);
    final AnimatedSprite trunkSprite1 = new AnimatedSprite(centerX + 60 / GameConfig.scale, centerY + 20 / GameConfig.scale,
        trunkwarp);

    // The second trunk uses a deep copy of the tiled region, so setting its tile to 1 does not
    // change the tile shown by the other trunks sharing trunkwarp.
    final AnimatedSprite trunkSprite2 = new AnimatedSprite(centerX + 180 / GameConfig.scale, centerY + 20 / GameConfig.scale,
        trunkwarp.deepCopy());
    trunkSprite2.setCurrentTileIndex(1);

    // The "=" sits between the two trunks at an offset of 140 and is enlarged by half.
    final Text equalSign = new Text(centerX + 140 / GameConfig.scale, centerY + 40 / GameConfig.scale, AssetManager.getInstance().getFont(),
        "=");
    equalSign.setScale(1.5F);

    final Sprite fingerSprite = new Sprite(centerX + 95 / GameConfig.scale,
        centerY + 70 / GameConfig.scale, finger);

    attachChild(trunkSprite1);
    attachChild(trunkSprite2);
    attachChild(equalSign);
    attachChild(fingerSprite);

    final AnimatedSprite trunkSprite3 = new AnimatedSprite(centerX + 330 / GameConfig.scale,
        centerY + 20 / GameConfig.scale, trunkwarp);

    // The right column stacks trunk, extra piece and trunk 60 units apart at an offset of 330,
    // before scaling.
    final Sprite trunkSprite4 = new Sprite(centerX + 330 / GameConfig.scale, centerY + 80 / GameConfig.scale, trunkextra);

    final AnimatedSprite trunkSprite5 = new AnimatedSprite(centerX + 330 / GameConfig.scale,
        centerY + 140 / GameConfig.scale, trunkwarp);

    final Sprite tomatoSprite1 = new Sprite(centerX + 250 / GameConfig.scale,
        centerY + 140 / GameConfig.scale, green_tomato);

    // The top tomato and arrow use deep copies because they are flipped horizontally, which would
    // otherwise also flip the lower tomato and arrow that share the same region.
    final Sprite tomatoSprite2 = new Sprite(centerX + 250 / GameConfig.scale,
        centerY + 20 / GameConfig.scale, green_tomato.deepCopy());
    tomatoSprite2.setFlippedHorizontal(true);

    // Both tomatoes are shrunk to three quarters of their size.
    tomatoSprite1.setScale(0.75F);
    tomatoSprite2.setScale(0.75F);

    final Sprite arrowSprite1 = new Sprite(centerX + 290 / GameConfig.scale,
        centerY + 155 / GameConfig.scale, arrow);

    final Sprite arrowSprite2 = new Sprite(centerX + 290 / GameConfig.scale, centerY + 35 / GameConfig.scale,
        arrow.deepCopy());
    arrowSprite2.setFlippedHorizontal(true);

    // Attach order sets draw order, so sprites attached later, such as tomatoSprite1, draw over
    // earlier ones where they overlap.
    attachChild(trunkSprite3);
    attachChild(trunkSprite4);
    attachChild(trunkSprite5);
    attachChild(tomatoSprite2);
    attachChild(arrowSprite1);
    attachChild(arrowSprite2);
    attachChild(tomatoSprite1);
  }

  @Override
  public final boolean onSceneTouchEvent(final Scene pScene,
      final TouchEvent pSceneTouchEvent) {
    if (pSceneTouchEvent.isActionUp()) {
      // On release the current scene is hidden and then told to resume; other touch actions return
      // false.
      SceneManager.getInstance().getCurrentScene().hide();
      SceneManager.getInstance().getCurrentScene().resumeGame();
      return true;
    }
    return false;
  }

}
