/*
 * Plays single levels through Play. open boots the game, waits for the menu, sets the episode and
 * level statics, and shows scene 5. The tests then tap points given in level coordinates, which
 * screenOf maps through the camera to screen pixels. Results are read back as the tomato's
 * position, taken by reflection from GamePlayScene, as LevelStore.grid cells, as sounds, and as
 * camera centre and zoom. Positions in the assertions are written as multiples of 60.
 */
package dorsavia.games.unripetomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.objects.TomatoPlayer;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.scenes.CaveHint;
import dorsavia.games.unripetomato.scenes.CountdownScene;
import dorsavia.games.unripetomato.scenes.DirectionsScene;
import dorsavia.games.unripetomato.scenes.HintScene;
import dorsavia.games.unripetomato.scenes.JumpPodHint;
import dorsavia.games.unripetomato.scenes.StarHint;
import dorsavia.games.unripetomato.scenes.TomatoEqualsHint;
import dorsavia.games.unripetomato.scenes.TomatoHintScene;
import dorsavia.games.unripetomato.scenes.TrunkHintScene;
import dorsavia.games.unripetomato.scenes.TutorialScene;

/** Playing a level: each job played from the start, on taps at the points where tiles and the tomato show. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

	/**
	 * Each test gets its own Play, and so its own activity and controller.
	 */
	final Play play = new Play();

	/** From the start to the main menu, then into the level as LevelButton opens it. */
	public static void open(Play play, int episode, int level) throws ReflectiveOperationException {
		play.start();
		play.run(8);
		// Episode and level are set before showScene, so the scene shown next loads that level.
		EpisodeInfo.setEpisode(episode);
		EpisodeProgress.setCurrentLevel(level);
		SceneManager.getInstance().showScene(5);
		play.run(1);
	}

	/** The tomatoes the level's loadLevel spawned, in grid order. */
	@SuppressWarnings("unchecked")
	public static List<TomatoPlayer> tomatoes() throws ReflectiveOperationException {
		// Reads the private entities list; if the current scene is not a GamePlayScene, Field.get
		// throws IllegalArgumentException.
		Field f = GamePlayScene.class.getDeclaredField("entities");
		f.setAccessible(true);
		return (List<TomatoPlayer>) f.get(SceneManager.getInstance().getCurrentScene());
	}

	static TomatoPlayer tomato() throws ReflectiveOperationException {
		// The first spawned tomato; throws IndexOutOfBoundsException if the level spawned none.
		return tomatoes().get(0);
	}

	/** The screen point (pixels) where the camera shows a point of the level. */
	static float[] screenOf(Play play, float x, float y) {
		SmoothCamera c = play.activity.getCamera();
		// Subtracts the camera's minimum corner, then scales by zoom: with minX 400 and zoom 0.5,
		// level x 1000 maps to screen x 300.
		return new float[] { (x - c.getMinX()) * c.getZoomFactor(), (y - c.getMinY()) * c.getZoomFactor() };
	}

	void tapAt(float x, float y) {
		float[] p = screenOf(play, x, y);
		play.tap(p[0], p[1]);
	}

	void tapTomato() throws ReflectiveOperationException {
		TomatoPlayer t = tomato();
		// The tomato's position is its top-left corner, so half a tile is added to tap its centre.
		tapAt(t.getX() + GameConfig.tileSize / 2, t.getY() + GameConfig.tileSize / 2);
	}

	Scene overlay() {
		return SceneManager.getInstance().getCurrentScene().getChildScene();
	}

	/** Runs until the tomato is at least at x (at most the given seconds). */
	void runUntilX(float x, float seconds) throws ReflectiveOperationException {
		// Checks every 0.05 s and stops as soon as x is reached; if it never is, the loop ends
		// quietly after the given time and the later assertions fail instead.
		for (float t = 0; t < seconds && tomato().getX() < x; t += 0.05f) play.run(0.05f);
	}

	@Test
	public void aHintShowsFirstAndItsReleaseClosesItThenTheCountdownRuns() throws Exception {
		open(play, 0, 0);
		assertTrue(overlay() instanceof CaveHint);
		// The hint stays through a two-second hold; only the release closes it.
		play.touch(MotionEvent.ACTION_DOWN, 400, 240);
		play.run(2);
		assertTrue(overlay() instanceof CaveHint);
		play.touch(MotionEvent.ACTION_UP, 400, 240);
		play.run(1);
		assertTrue(overlay() instanceof TutorialScene);
		play.run(5);
		// The tomato waits at its start x of 60 while the tutorial overlay shows.
		assertEquals(60, tomato().getX(), 0);
		play.tap(400, 240);
		play.run(1);
		assertTrue(overlay() instanceof CountdownScene);
		// Each row holds an episode, a level and the exact hint class that level must open with.
		Object[][] hints = { { 0, 1, TomatoEqualsHint.class }, { 0, 3, DirectionsScene.class }, { 0, 5, JumpPodHint.class },
				{ 0, 6, StarHint.class }, { 1, 0, TrunkHintScene.class }, { 2, 0, TomatoHintScene.class }, { 3, 0, HintScene.class } };
		for (Object[] hint : hints) {
			EpisodeInfo.setEpisode((Integer) hint[0]);
			// Scene 2 is shown between levels, before the next level is chosen and scene 5 is
			// shown again.
			SceneManager.getInstance().showScene(2);
			play.run(1);
			EpisodeProgress.setCurrentLevel((Integer) hint[1]);
			SceneManager.getInstance().showScene(5);
			play.run(1);
			// Compares exact classes, so a subclass of the expected hint would fail.
			assertEquals(hint[2], overlay().getClass());
			play.tap(400, 240);
			play.run(1);
			assertTrue(overlay() instanceof CountdownScene);
		}
	}

	@Test
	public void theCountdownStartsTheTomatoWhichFallsAndTurnsWhileTheTimeBonusRunsDown() throws Exception {
		open(play, 1, 4);
		List<String> seen = new ArrayList<String>();
		// Samples every 0.1 s for at most 8 s while the countdown shows, or until a text is seen;
		// a text is recorded only when it differs from the last one, so many frames of "3" count
		// once.
		for (int i = 0; i < 80 && (overlay() instanceof CountdownScene || seen.isEmpty()); i++) {
			List<String> texts = new ArrayList<String>();
			Play.texts(overlay(), texts);
			if (!texts.isEmpty() && (seen.isEmpty() || !texts.get(0).equals(seen.get(seen.size() - 1)))) seen.add(texts.get(0));
			// The tomato must not move during any step of the countdown.
			assertEquals(60, tomato().getX(), 0);
			play.run(0.1f);
		}
		assertEquals("[3, 2, 1, GO]", seen.toString());
		assertTrue(AssetManager.getInstance().getSound("SOUND_READY").isPlaying());
		assertTrue(AssetManager.getInstance().getSound("SOUND_GO").isPlaying());
		float maxX = 0;
		for (int i = 0; i < 100; i++) {
			play.run(0.1f);
			maxX = Math.max(maxX, tomato().getX());
		}
		assertEquals(8 * 60, tomato().getY(), 0);
		// Ten seconds later the tomato rests at y 480 and has gone more than four tiles but under
		// five in x, then turned back below its furthest x.
		assertTrue(maxX > 4 * 60 && maxX < 5 * 60 && tomato().getX() < maxX);
		// The time bonus must have run down to 170, within 1.
		assertEquals(170, LevelStore.getInstance().timeLeft, 1);
		// reset brings the level back to its countdown with the tomato at its start x.
		SceneManager.getInstance().reset();
		play.run(1.5f);
		assertTrue(overlay() instanceof CountdownScene);
		assertEquals(60, tomato().getX(), 0);
	}

	@Test
	public void aTappedBoxOpensAndClosesAndTheTomatoFollowsButNotOnADragsReleaseNorAfterIt() throws Exception {
		open(play, 1, 0);
		play.tap(400, 240);
		play.run(6);
		assertTrue(tomato().getX() < 3 * 60);
		// Centre of the cell in column 4, row 11: level point (270, 690).
		float[] box = screenOf(play, 4 * 60 + 30, 11 * 60 + 30);
		// A drag from the lower-left corner that ends on the box must not toggle it, and the
		// tomato stays short of x 180.
		play.drag(20, 470, box[0], box[1]);
		play.run(3.3f);
		assertEquals(14, LevelStore.grid[11][4]);
		assertTrue(tomato().getX() < 3 * 60);
		play.tap(box[0], box[1]); // a new press starts a fresh touch
		// The fresh tap changes the cell from 14 to 15 by the time tap returns.
		assertEquals(15, LevelStore.grid[11][4]);
		play.run(6);
		// Six seconds later the tomato has followed to rest at y 300, and a second tap sets the
		// cell back to 14.
		assertEquals(5 * 60, tomato().getY(), 0);
		play.tap(box[0], box[1]);
		assertEquals(14, LevelStore.grid[11][4]);
	}

	@Test
	public void aTappedTomatoJumpsButNotOverTheGoal() throws Exception {
		open(play, 0, 2);
		play.run(5);
		tapTomato();
		play.run(0.2f);
		// 0.2 s after the tap the tomato is more than half a tile above its rest height of 660, so
		// the jump has begun.
		assertTrue(tomato().getY() < 11 * 60 - 30);
		play.run(2);
		assertEquals(11 * 60, tomato().getY(), 0);
		// Walks to 45 short of x 1020, where a tap must not lift the tomato: y stays 660 through
		// ten checks over 0.45 s, and cell [12][17] keeps 26.
		runUntilX(17 * 60 - 45, 20);
		tapTomato();
		for (int i = 0; i < 10; i++, play.run(0.05f)) assertEquals(11 * 60, tomato().getY(), 0);
		assertEquals(26, LevelStore.grid[12][17]);
	}

	@Test
	public void aDragPansAndAPinchZoomsWithinTheLevel() throws Exception {
		// The multitouch feature is set before open, so it is already reported when the activity
		// is created.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		open(play, 0, 2);
		play.run(5);
		SmoothCamera camera = play.activity.getCamera();
		float x = camera.getCenterX(), y = camera.getCenterY();
		// A short 40 by 30 pixel drag must leave the camera centre exactly where it was.
		play.drag(600, 300, 560, 270);
		play.run(1);
		assertEquals(x, camera.getCenterX(), 0);
		assertEquals(y, camera.getCenterY(), 0);
		play.drag(600, 300, 200, 100);
		play.run(1);
		// A long drag pans until the camera's right edge sits at level x 1200.
		assertEquals(1200 - camera.getWidth() / 2, camera.getCenterX(), 0.01f);
		play.pinch(400, 240, 100, 400);
		play.run(2);
		// Pinching out from 100 to 400 pixels stops at zoom 860/480, about 1.79; pinching in from
		// 400 to 50 stops at 480/860, about 0.56, with the centre y at 430.
		assertEquals(860 / 480f, camera.getZoomFactor(), 0.001f);
		play.pinch(400, 240, 400, 50);
		play.run(2);
		assertEquals(480 / 860f, camera.getZoomFactor(), 0.001f);
		assertEquals(430, camera.getCenterY(), 0.01f);
	}

	@Test
	public void walkingIntoAStarCollectsItOnce() throws Exception {
		open(play, 0, 2);
		play.run(5);
		runUntilX(4 * 60, 10);
		// Reaching x 240 clears the star cell [11][3] to 0, counts one tick, plays the star sound
		// and hides its sprite.
		assertEquals(0, LevelStore.grid[11][3]);
		assertEquals(1, LevelStore.getInstance().getTicks());
		assertTrue(AssetManager.getInstance().getSound("SOUND_STAR").isPlaying());
		assertFalse(LevelStore.getLevelSprite(3, 11).shape.isVisible());
		runUntilX(6 * 60, 10);
		// By x 360 there are two ticks, so the first star was counted only once.
		assertEquals(2, LevelStore.getInstance().getTicks());
	}

	@Test
	public void inWinterTheFaucetFreezesItsPoisonIntoIceToWalkOver() throws Exception {
		open(play, 3, 1);
		play.run(5);
		runUntilX(7 * 60, 10);
		// Cell [12][10] holds 53 before the tomato reaches x 420; by x 720 it and [12][11] hold
		// 54, the tomato walked over at y 660, and no overlay shows.
		assertEquals(53, LevelStore.grid[12][10]);
		runUntilX(12 * 60, 10);
		assertEquals(54, LevelStore.grid[12][10]);
		assertEquals(54, LevelStore.grid[12][11]);
		assertEquals(11 * 60, tomato().getY(), 0);
		assertNull(overlay());
	}
}
