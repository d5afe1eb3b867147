/*
 * Robolectric tests that open a level through PlayJobsTest.open, advance the game with Play.run,
 * and tap screen points to drive the result, failure, pause and victory overlays. They check the
 * stored stars, scores, unlocks, timer and music. The helpers read the current scene and its child
 * overlay from SceneManager, gather the overlay's texts, and read the last chooser intent started.
 * podAt rewrites LevelStore.grid to shorten the walk of the plain level. The scores checked are a
 * star bonus of 400, 800 or 1500 for one, two or three stars, plus 10 per second left, doubled in
 * episode 99.
 */
package dorsavia.games.unripetomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorsavia.games.unripetomato.credits.EpisodeSelectScene;
import dorsavia.games.unripetomato.credits.GameHud;
import dorsavia.games.unripetomato.credits.GameLevelScene;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.credits.LevelSelectScene;
import dorsavia.games.unripetomato.objects.TomatoObject;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.scenes.CountdownScene;
import dorsavia.games.unripetomato.scenes.FailedScene;
import dorsavia.games.unripetomato.scenes.PauseMenu;
import dorsavia.games.unripetomato.scenes.ResultScene;
import dorsavia.games.unripetomato.scenes.VictoryScene;

/**
 * The end of a level: win, fail, pause, back and an episode's last level, each played from the start
 * on taps at the buttons' screen points; then the rules of stars, timer and score they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndJobsTest {

	/**
	 * JUnit creates a new test instance for each test, so this Play is never shared between tests.
	 */
	final Play play = new Play();

	void open(int episode, int level) throws ReflectiveOperationException {
		PlayJobsTest.open(play, episode, level);
	}

	static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	static Scene overlay() {
		return scene().getChildScene();
	}

	/** Plays on until the scene or its overlay is of the given class (at most a minute). */
	void until(Class<?> c) {
		// Each pass runs half a second of play and checks both the scene and its overlay, because
		// the awaited class can be either one.
		for (int i = 0; i < 120 && scene().getClass() != c && (overlay() == null || overlay().getClass() != c); i++)
			play.run(0.5f);
		// The message is the class's simple name, so a failure says which class never appeared;
		// overlay() is read only when the scene does not match.
		assertTrue(c.getSimpleName(), scene().getClass() == c || overlay().getClass() == c);
	}

	List<String> texts() {
		List<String> t = new ArrayList<String>();
		Play.texts(overlay(), t);
		return t;
	}

	static Music levelMusic() {
		return AssetManager.getInstance().getLevelMusic(EpisodeInfo.getEpisode());
	}

	static int timeLeft() {
		return LevelStore.getInstance().timeLeft;
	}

	/** The text of the chooser the game started last. */
	String shared() {
		// getNextStartedActivity removes the intent it returns, so each call sees the next intent
		// started, or null when there is none.
		Intent chooser = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is the EXTRA_TEXT of the intent wrapped inside the chooser.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Own grid: the ripe pod moves into the ground at this column of the plain level, so the walk ends there. */
	static void podAt(int column) {
		// Column 17 is set back to ground (25) first, so the pod stands only at the new column.
		// The player starts at column 1, so podAt(6) passes the stars at 3 and 5, and podAt(4)
		// passes only the one at 3.
		LevelStore.grid[12][17] = 25;
		LevelStore.grid[12][column] = 16;
	}

	@Test
	public void winShowsTheResultThenShareRetryAndMenu() throws Exception {
		// The plain walk passes all three stars, so the score is 1500 plus 10 per second left, and
		// the next level opens.
		open(0, 2);
		until(ResultScene.class);
		int score = EpisodeProgress.getLevelScore(0, 2);
		assertEquals(3, EpisodeProgress.getLevelStars(0, 2));
		assertEquals(1500 + 10 * timeLeft(), score);
		assertTrue(EpisodeProgress.isLevelAvailable(0, 3));
		// The texts are read after seven more seconds of play, once the result overlay has shown
		// them.
		play.run(7);
		assertTrue(texts().containsAll(Arrays.asList("excellent", "time bonus", "star bonus", "final score", "" + score)));
		play.tap(150, 200); // beside the buttons
		assertEquals(ResultScene.class, overlay().getClass());
		// A tap beside the buttons must neither close the overlay nor start a share.
		assertNull(shadowOf(play.activity).getNextStartedActivity());
		play.tap(400, 260);
		assertTrue(shared().contains("scored " + score + " points"));
		play.tap(215, 270); // retry
		assertNull(overlay());
		// Retry rebuilds the level in place: the pod is back at column 17 and the timer is back at
		// 180.
		assertEquals(16, LevelStore.grid[12][17]);
		assertEquals(180, timeLeft());
		until(ResultScene.class);
		play.tap(400, 340); // menu
		assertEquals(LevelSelectScene.class, scene().getClass());
		// The sun texture is kept so that its reuse, and its later unloading, can be checked by
		// identity.
		ITexture sun = (ITexture) AssetManager.getInstance().bitmapAtlases.get("OBJECT_SUN");
		SceneManager.getInstance().showScene(5); // the level again, as its button opens it
		play.run(1);
		// The same object means reopening the level reused the texture that was already loaded.
		assertSame(sun, AssetManager.getInstance().bitmapAtlases.get("OBJECT_SUN"));
		play.step("back");
		play.step("back"); // to the episodes: another may show the moon
		play.run(1);
		assertEquals(EpisodeSelectScene.class, scene().getClass());
		// Once the game is back at the episode select, the sun texture is no longer loaded to
		// hardware.
		assertFalse(sun.isLoadedToHardware());
	}

	@Test
	public void poisonKillsTheTomatoThenRetryAndMenu() throws Exception {
		open(1, 3); // the tomato walks off a ledge into poison
		until(FailedScene.class);
		assertTrue(texts().contains("FAILED"));
		// A failed level keeps no score and leaves the next level locked.
		assertEquals(0, EpisodeProgress.getLevelScore(1, 3));
		assertFalse(EpisodeProgress.isLevelAvailable(1, 4));
		play.tap(400, 180); // on the banner, beside the buttons
		assertEquals(FailedScene.class, overlay().getClass());
		// On this overlay, retry is to the right of menu, at x 480 against x 300.
		play.tap(480, 250); // retry
		assertNull(overlay());
		assertEquals(GamePlayScene.class, scene().getClass());
		until(FailedScene.class);
		play.tap(300, 250); // menu
		assertEquals(LevelSelectScene.class, scene().getClass());
	}

	/** The level's decoration: its objects but the trunk markers (46), which low detail keeps. */
	static List<TomatoObject> decoration() {
		List<TomatoObject> d = new ArrayList<TomatoObject>();
		// Scans all 20 columns and 13 rows; getLevelObject takes the column first.
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 13; y++)
				if (LevelStore.getLevelObject(x, y) != null && LevelStore.getLevelObject(x, y).getId() != 46)
					d.add(LevelStore.getLevelObject(x, y));
		return d;
	}

	@Test
	public void pauseMenuResumesTogglesRetriesAndLeaves() throws Exception {
		open(1, 3);
		play.key(KeyEvent.KEYCODE_MENU); // the countdown is open: no pause menu over it
		assertEquals(CountdownScene.class, overlay().getClass());
		// Four seconds close the countdown, after which the HUD pause button opens the pause menu.
		play.run(4);
		play.tap(765, 35); // the HUD's pause button
		assertEquals(PauseMenu.class, overlay().getClass());
		assertFalse(levelMusic().isPlaying());
		// The timer must not move during two seconds of play while paused.
		int left = timeLeft();
		play.run(2);
		assertEquals(left, timeLeft());
		play.tap(375, 250); // resume
		assertNull(overlay());
		assertTrue(levelMusic().isPlaying());
		play.key(KeyEvent.KEYCODE_MENU);
		assertEquals(PauseMenu.class, overlay().getClass());
		AnimatedSprite pod = (AnimatedSprite) LevelStore.getLevelSprite(17, 4).shape; // this level's ripe pod
		// Before low detail is turned on, the first decoration is visible and the pod is
		// animating.
		assertTrue(decoration().get(0).shape.isVisible() && pod.isAnimationRunning());
		play.tap(530, 175); // low detail
		assertTrue(GamePrefs.getInstance().readBoolean("lowGUI"));
		for (TomatoObject o : decoration())
			assertFalse(o.shape.isVisible());
		assertFalse(pod.isAnimationRunning());
		play.tap(590, 175); // sound off
		assertTrue(GamePrefs.getInstance().readBoolean("noSound"));
		// Turning sound off sets the music manager's master volume to 0.
		assertEquals(0, play.activity.getMusicManager().getMasterVolume(), 0);
		play.tap(590, 245); // vibration off
		assertTrue(GamePrefs.getInstance().readBoolean("noVibration"));
		play.tap(500, 250); // retry
		assertNull(overlay());
		// Retry resets the timer to 180 but keeps low detail on, so the decoration stays hidden.
		assertEquals(180, timeLeft());
		assertFalse(decoration().get(0).shape.isVisible());
		play.tap(765, 35);
		// On the pause menu, the menu button is at x 250, left of retry at x 500.
		play.tap(250, 250); // menu
		assertEquals(LevelSelectScene.class, scene().getClass());
	}

	@Test
	public void aPauseTappedOverTheCountdownLeavesTheMusicPlayingAfterIt() throws Exception {
		open(1, 3);
		play.tap(765, 35); // the HUD's pause button: no pause menu over the countdown
		assertEquals(CountdownScene.class, overlay().getClass());
		play.run(4);
		// Once the countdown closes, the music plays even though pause was tapped while it showed.
		assertNull(overlay());
		assertTrue(levelMusic().isPlaying());
	}

	@Test
	public void aReturnWhileTheCountdownShowsPlaysTheMusicOnceItCloses() throws Exception {
		open(1, 3);
		// Going to the background and back while the countdown shows must not start the music
		// before the countdown ends.
		play.step("background");
		play.step("return");
		assertEquals(CountdownScene.class, overlay().getClass());
		assertFalse(levelMusic().isPlaying());
		play.run(4);
		assertNull(overlay());
		assertTrue(levelMusic().isPlaying());
	}

	@Test
	public void backDuringPlayReturnsToTheLevelSelect() throws Exception {
		open(0, 2);
		play.run(6);
		assertTrue(levelMusic().isPlaying());
		// Back during play goes straight to the level select with no overlay in between, and it
		// stops the level music.
		play.key(KeyEvent.KEYCODE_BACK);
		assertEquals(LevelSelectScene.class, scene().getClass());
		assertFalse(levelMusic().isPlaying());
	}

	@Test
	public void lastLevelWonShowsTheOutroThenTheVictory() throws Exception {
		// Index 31 is the second-to-last of episode 0's 33 levels, so Next opens index 32, the
		// last one.
		open(0, 31);
		until(ResultScene.class);
		play.tap(585, 270); // next
		play.run(1);
		assertEquals(GamePlayScene.class, scene().getClass());
		assertEquals(32, EpisodeProgress.getCurrentLevel());
		// Winning the last level leads to GameLevelScene with the victory music playing, and
		// episode 1 is unlocked before the victory overlay appears.
		until(GameLevelScene.class);
		assertTrue(AssetManager.getInstance().loadMusic("musicfx/game/victory.mp3").isPlaying());
		assertTrue(EpisodeInfo.isEpisodeUnlocked(1));
		until(VictoryScene.class);
		// The victory total is the sum of the two levels won in this test.
		long total = EpisodeProgress.getLevelScore(0, 31) + EpisodeProgress.getLevelScore(0, 32);
		// 6 / 99 is three stars from each of the two won levels, out of three stars for each of
		// the 33 levels.
		assertTrue(texts().containsAll(Arrays.asList("EPISODE 1. SUNNY FIELDS Cleared!", "6 / 99", "" + total, "unlocked episode 2. FALL")));
		play.tap(200, 420); // beside the buttons
		assertEquals(VictoryScene.class, overlay().getClass());
		play.tap(535, 290);
		assertTrue(shared().contains("cleared episode 1!"));
		play.tap(400, 290); // continue
		assertEquals(EpisodeSelectScene.class, scene().getClass());
	}

	@Test
	public void scoreIsTheStarBonusPlusTenASecondLeftAndTheBestIsKept() throws Exception {
		open(0, 2);
		podAt(6); // two stars on the way
		until(ResultScene.class);
		// For example, two stars with 170 seconds left give 800 + 1700 = 2500.
		int best = 800 + 10 * timeLeft();
		assertEquals(2, EpisodeProgress.getLevelStars(0, 2));
		assertEquals(best, EpisodeProgress.getLevelScore(0, 2));
		play.run(7);
		assertTrue(texts().containsAll(Arrays.asList("great", "" + best)));
		play.tap(215, 270); // retry
		// The retry's one-star run scores less, so the stored stars and score stay at the better
		// run's values.
		podAt(4); // one star
		until(ResultScene.class);
		int lower = 400 + 10 * timeLeft();
		play.run(7);
		assertTrue(texts().containsAll(Arrays.asList("good", "" + lower)));
		assertEquals(2, EpisodeProgress.getLevelStars(0, 2));
		assertEquals(best, EpisodeProgress.getLevelScore(0, 2));
	}

	@Test
	public void bonusLevelsDoubleTheScoreAndHaveNoNext() throws Exception {
		open(99, 0);
		podAt(4);
		until(ResultScene.class);
		// Episode 99 doubles the score: one star with 170 seconds left gives 2 × (400 + 1700) =
		// 4200.
		int score = 2 * (400 + 10 * timeLeft());
		assertEquals(score, EpisodeProgress.getLevelScore(99, 0));
		play.run(9);
		assertTrue(texts().contains("" + score));
		play.tap(585, 270); // where Next would be
		assertEquals(ResultScene.class, overlay().getClass());
		// No next level was opened, so the current level is still 0.
		assertEquals(0, EpisodeProgress.getCurrentLevel());
	}

	@Test
	public void aLevelWonAfterTheTimerRanOutScoresTheStarBonusAlone() throws Exception {
		open(0, 2);
		podAt(6); // two stars on the way
		// After five seconds, the HUD timer is pushed past the 180 seconds a level starts with, so
		// timeLeft ends at 0 and the win scores only the two-star 800.
		play.run(5);
		((GameHud) play.activity.getCamera().getHUD()).updateTimer(181);
		until(ResultScene.class);
		assertEquals(0, timeLeft());
		assertEquals(800, EpisodeProgress.getLevelScore(0, 2));
		play.run(7);
		assertTrue(texts().containsAll(Arrays.asList("great", "800")));
	}

	@Test
	public void theLastWorldIsToBeContinuedAndUnlocksNothing() throws Exception {
		// Index 20 is the last of episode 3's 21 levels. The victory shows 1 / 63, one star out of
		// 21 × 3, and neither unlock text nor a finished flag follows.
		open(3, 20);
		podAt(4);
		until(VictoryScene.class);
		assertTrue(texts().containsAll(Arrays.asList("TO BE CONTINUED!", "1 / 63")));
		for (String t : texts())
			assertFalse(t, t.startsWith("unlocked"));
		assertFalse(GamePrefs.getInstance().readBoolean("EPISODE:3:FINISHED"));
	}
}
