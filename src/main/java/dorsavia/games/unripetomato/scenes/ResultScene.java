/*
 * Shows the end-of-level results over the game. onCreate builds a stretched parchment panel with a
 * rating word, three star icons, buttons and three labels that share one spot; onShow works out
 * the time and star bonuses and starts a count-up. onManagedUpdate then runs up to three phases,
 * time bonus, star bonus and final score, each gated by a boolean flag and all writing into the
 * shared scoreText. The first phase hands over to the second through ResultModifierListener after
 * a delay, and the second ends by registering a TransitionFinishListener. Button releases go to
 * the menu, a retry or the next level.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.sprite.SpriteTouchListener;
import dorsavia.games.unripetomato.sprite.TouchSprite;

public final class ResultScene extends OverlayScene implements SpriteTouchListener
{
  private TouchSprite menuButton, retryButton, nextButton;
  /**
   * Seconds gathered since the last counter step; it is cleared only once at least 0.05 seconds
   * have built up.
   */
  private float elapsedTime = 0;

  /**
   * Targets are set in onShow; the counters climb toward them in onManagedUpdate and are clamped
   * to them.
   */
  private int totalScoreTarget, finalScoreCounter, timeBonusTarget,
  timeBonusCounter, starBonusTarget, starBonusCounter;

  ChangeableText scoreText;
  Text timeBonusText, starBonusText, finalScoreText;

  private boolean timeBonusRunning = false;
  /**
   * Package-visible so the modifier listeners can switch phases; each update acts on at most one
   * flag, checked in the order time, star, total.
   */
  boolean starBonusRunning = false, totalScoreRunning = false;
  Sound sound;

  @Override
  public final void onShow() {
    int multiplier;
    // Episode 99 doubles every bonus; the same episode check also keeps the next button out in
    // onCreate.
    if (EpisodeInfo.getEpisode() == 99) {
      multiplier = 2;
    } else {
      multiplier = 1;
    }

    AssetManager.getInstance().playSound(sound);

    // Example: timeLeft 5 gives 50, or 100 with multiplier 2.
    timeBonusTarget = LevelStore.getInstance().timeLeft * 10 * multiplier;

    // Stars earned pick the star bonus, e.g. two stars give 800, or 1600 in episode 99; any count
    // other than 1 to 3 gives none.
    switch (LevelStore.getInstance().getTicks()) {
    case 1:
      starBonusTarget = 400 * multiplier;
      break;
    case 2:
      starBonusTarget = 800 * multiplier;
      break;
    case 3:
      starBonusTarget = 1500 * multiplier;
      break;
    default:
      starBonusTarget = 0;
      break;
    }

    totalScoreTarget = timeBonusTarget + starBonusTarget;

    // Counters are reset on every show, so a repeated visit counts up from zero again.
    timeBonusCounter = starBonusCounter = finalScoreCounter = 0;

    // Only the time phase is started here; the star phase waits for ResultModifierListener.
    timeBonusRunning = true;
    timeBonusText.registerEntityModifier(new FadeInModifier(0.5F));
    scoreText.registerEntityModifier(new FadeInModifier(0.5F));
  }

  @Override
  public final void onCreate(final Bundle pBundle) {
    final TextureRegion parchment = AssetManager.getInstance().getTexture(
        "MAINMENU_PARCHMENT");
    final TiledTextureRegion stars = AssetManager.getInstance()
        .getTiledTexture("HINT_STAR");
    final TextureRegion dots = AssetManager.getInstance().getTexture(
        "HINT_DOTS");
    final TiledTextureRegion menu = AssetManager.getInstance()
        .getTiledTexture("HINT_MENU");
    final TiledTextureRegion retry = AssetManager.getInstance()
        .getTiledTexture("HINT_RETRY");
    final TiledTextureRegion next = AssetManager.getInstance()
        .getTiledTexture("HINT_NEXT");

    final TextureRegion share = AssetManager.getInstance().getTexture(
        "MAINMENU_SHARE");

    sound = AssetManager.getInstance().getSound("SOUND_HARP");

    final Sprite parchSprite = new Sprite(0, 0, parchment);
    // The parchment is stretched from its texture size and centred horizontally; its corner
    // (centerX, centerY) is the origin for most of the layout below.
    parchSprite.setWidth(parchSprite.getWidth() * 2.8F);
    parchSprite.setHeight(parchSprite.getHeight() * 2.2F);

    float x, y;

    final float centerX = (GameConfig.screenWidth - parchSprite.getWidth()) / 2, centerY = 20 / GameConfig.scale;

    parchSprite.setPosition(centerX, centerY);

    Text ratingText = null;

    final int starscore = LevelStore.getInstance().getTicks();

    final Font subtitleFont = AssetManager.getInstance().getFont();

    // Star counts outside 1 to 3 fall back to the lowest rating word.
    switch (starscore) {
    case 0:
      ratingText = new Text(0, 0, subtitleFont, "passable");
      break;
    case 1:
      ratingText = new Text(0, 0, subtitleFont, "good");
      break;
    case 2:
      ratingText = new Text(0, 0, subtitleFont, "great");
      break;
    case 3:
      ratingText = new Text(0, 0, subtitleFont, "excellent");
      break;
    default:
      ratingText = new Text(0, 0, subtitleFont, "passable");
      break;
    }

    ratingText.setPosition(centerX + (parchSprite.getWidthScaled() - ratingText.getWidthScaled()) / 2,
        centerY + 30 / GameConfig.scale);
    ratingText.setScale(1.5F);

    x = (GameConfig.screenWidth - (stars.getWidth() / 2)) / 2 - 100 / GameConfig.scale;
    y = centerY + 80 / GameConfig.scale;

    attachChild(parchSprite);
    attachChild(ratingText);

    final AnimatedSprite starSprites[] = new AnimatedSprite[3];

    // stars beyond the earned count show the empty tile
    for (int i = 0; i < 3; i++) {
      // Each star gets its own copy of the tiled region, so changing one star's tile leaves the
      // others alone; e.g. with two stars earned, only index 2 switches to tile 1.
      starSprites[i] = new AnimatedSprite(x + i * 100 / GameConfig.scale, y, stars.deepCopy());
      if (starscore - 1 < i) {
        starSprites[i].setCurrentTileIndex(1);
      }
      attachChild(starSprites[i]);
    }
    final Sprite dotSprite = new Sprite(0, 0, dots);
    dotSprite.setWidth(200 / GameConfig.scale);
    dotSprite.setPosition((GameConfig.screenWidth - dotSprite.getWidthScaled()) / 2, 160 / GameConfig.scale + centerY);
    attachChild(dotSprite);

    timeBonusText = new Text(0, 0, subtitleFont,
        "time bonus");

    timeBonusText.setPosition((GameConfig.screenWidth - timeBonusText.getWidth()) / 2, 125 / GameConfig.scale + centerY);
    timeBonusText.setColor(0.2F, 0.1F, 0.05F);
    // The three labels start invisible at the same position, so only the one faded in at a given
    // time shows.
    timeBonusText.setAlpha(0);

    // The last argument caps the text at four characters.
    scoreText = new ChangeableText(0, 0,
        subtitleFont, "000",
        HorizontalAlign.CENTER, 4);
    scoreText.setPosition((GameConfig.screenWidth - scoreText.getWidth()) / 2, 170
        / GameConfig.scale + centerY);
    scoreText.setColor(0.2F, 0.1F, 0.05F);
    scoreText.setAlpha(0);

    starBonusText = new Text(0, 0, subtitleFont,
        "star bonus");
    // Placed using timeBonusText's width, so this label's left edge lines up with the time-bonus
    // label.
    starBonusText.setPosition((GameConfig.screenWidth - timeBonusText.getWidth()) / 2, 125 / GameConfig.scale + centerY);
    starBonusText.setColor(0.2F, 0.1F, 0.05F);
    starBonusText.setAlpha(0);

    finalScoreText = new Text(0, 0, subtitleFont,
        "final score");
    finalScoreText.setPosition((GameConfig.screenWidth - timeBonusText.getWidth()) / 2, 125 / GameConfig.scale + centerY);
    finalScoreText.setColor(0.2F, 0.1F, 0.05F);
    finalScoreText.setAlpha(0);

    retryButton = new TouchSprite(centerX + 20 / GameConfig.scale, centerY + 210 / GameConfig.scale, retry, this, this);
    retryButton.setScale(0.7F);

    menuButton = new TouchSprite((GameConfig.screenWidth - (menu.getWidth() / 2)) / 2, centerY + 280
        / GameConfig.scale, menu, this, this);
    menuButton.setScale(0.7F);

    attachChild(timeBonusText);
    attachChild(scoreText);
    attachChild(starBonusText);
    attachChild(finalScoreText);
    attachChild(retryButton);

    // The next button is built only when a later level remains in the episode and the episode is
    // not 99; otherwise nextButton stays null and no release matches it.
    if (EpisodeProgress.getCurrentLevel() < EpisodeInfo
        .getLevelCount(EpisodeInfo.getEpisode()) - 1
        && EpisodeInfo.getEpisode() != 99) {
      // Its x mirrors the retry button from the parchment's right edge, using the retry button's
      // width.
      nextButton = new TouchSprite(centerX
          + parchSprite.getWidthScaled() - retryButton.getWidth() - 20 / GameConfig.scale,
          centerY + 210 / GameConfig.scale,
          next, this, this);
      nextButton.setScale(0.7F);
      attachChild(nextButton);
    }

    attachChild(menuButton);
    final ShareSprite shareSprite = new ShareSprite(this,
        centerX + (parchSprite.getWidthScaled() - share.getWidth()) / 2,
        centerY + 210 / GameConfig.scale,
        share);

    // The share button is attached and made touchable only when the game is not muted.
    if (!GameConfig.muted) {
      registerTouchArea(shareSprite);
      attachChild(shareSprite);
    }

    // When a bonus level was unlocked, the banner ad is hidden and a small parchment with the
    // unlock message is drawn lower on screen.
    if (LevelStore.getInstance().bonusLevelUnlocked) {
      AdManager.getInstance().hideBanner();

      final Sprite unlockSprite = new Sprite(0, 0, parchment);
      final Text unlockText = new Text(0, 0, AssetManager.getInstance()
          .getFont(), "unlocked bonus level "
              + LevelStore.getInstance().unlockedLevel);
      unlockText.setScale(1.15F);
      unlockSprite.setWidth(unlockText.getWidthScaled() + 100 / GameConfig.scale);
      unlockSprite.setHeight(unlockText.getHeightScaled() * 2);
      unlockSprite.setPosition((GameConfig.screenWidth - unlockSprite.getWidthScaled()) / 2, 400 / GameConfig.scale);
      attachChild(unlockSprite);
      // unlockText becomes a child of unlockSprite, so these coordinates are local and centre the
      // text inside that parchment.
      unlockText.setPosition((unlockSprite.getWidthScaled() - unlockText.getWidth()) / 2, (unlockSprite.getHeightScaled() - unlockText
          .getHeight()) / 2);
      unlockSprite.attachChild(unlockText);
    }
  }

  @Override
  public final boolean onSpriteReleased(final TouchSprite pSprite) {
    try {
      if (pSprite == menuButton) {
        SceneManager.getInstance().showScene(3);
        return true;
      } else if (pSprite == retryButton) {
        // Retry resets the scene manager and then hides whichever scene is current after the
        // reset.
        SceneManager.getInstance().reset();
        SceneManager.getInstance().getCurrentScene().hide();
        return true;
      } else if (pSprite == nextButton) {
        // Advances the stored level before showing scene 5; this branch still ends by returning
        // false.
        EpisodeProgress.setCurrentLevel(EpisodeProgress
            .getCurrentLevel() + 1);
        SceneManager.getInstance().showScene(5);
      }
    } catch (final Exception e) {
      // An exception from any scene change is printed, and the release then reports false.
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public final boolean onSpritePressed() {
    return false;
  }

  @Override
  protected final void onManagedUpdate(final float pSecondsElapsed) {
    super.onManagedUpdate(pSecondsElapsed);

    elapsedTime += pSecondsElapsed;

    // counters advance in steps of 0.05 seconds
    if (elapsedTime < 0.05F) {
      // Returning early keeps elapsedTime, so short frames add up until a full step is due.
      return;
    }

    if (timeBonusRunning) {
      // Steps are rounded from the time gathered, e.g. 0.12 seconds gives round(2.4) = 2 steps,
      // adding 100.
      timeBonusCounter += Math.round(elapsedTime / 0.05F) * 50;

      // The check is strictly greater, so a counter landing exactly on its target runs one more
      // tick and is clamped then; a target of 0 ends on the first step.
      if (timeBonusCounter > timeBonusTarget) {
        timeBonusCounter = timeBonusTarget;
        timeBonusRunning = false;
        // The half-second DelayModifier keeps the final time bonus on screen before
        // ResultModifierListener starts the star phase.
        timeBonusText
        .registerEntityModifier(new DelayModifier(0.5F,
            new ResultModifierListener(this)));
      }
      scoreText.setText(Integer.toString(timeBonusCounter));
    } else if (starBonusRunning) {
      starBonusCounter += Math.round(elapsedTime / 0.05F) * 50;

      if (starBonusCounter > starBonusTarget) {
        starBonusCounter = starBonusTarget;
        starBonusRunning = false;
        // The star phase ends the same way, handing over to TransitionFinishListener after half a
        // second.
        starBonusText.registerEntityModifier(new DelayModifier(
            0.5F, new TransitionFinishListener(this)));
      }
      scoreText.setText(Integer.toString(starBonusCounter));
    } else if (totalScoreRunning) {
      // The final total climbs four times as fast, 200 per step.
      finalScoreCounter += Math.round(elapsedTime / 0.05F) * 200;

      if (finalScoreCounter > totalScoreTarget) {
        finalScoreCounter = totalScoreTarget;
        totalScoreRunning = false;
      }
      scoreText.setText(Integer.toString(finalScoreCounter));
    }

    // Cleared after every processed step, even when no phase is running, so time spent during the
    // delays is not carried into the next phase.
    elapsedTime = 0;
  }

}
