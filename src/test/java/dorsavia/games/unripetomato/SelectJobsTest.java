/*
 * Walks the menus from a fresh start: toEpisodes waits for the main menu and taps into episode
 * select, and openEpisode swipes to a card and opens it. Progress is seeded through
 * EpisodeProgress and EpisodeInfo before the menus are reached, so the scenes built afterwards
 * show it. Assertions read the scene class, visible texts in traversal order, child counts, the
 * red tint read by reflection, and the camera centre x. Every test calls start before toEpisodes,
 * because Play.activity is set only there.
 */
package dorsavia.games.unripetomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import dorsavia.games.unripetomato.credits.EpisodeSelectScene;
import dorsavia.games.unripetomato.credits.GameLevelScene;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.credits.LevelSelectScene;
import dorsavia.games.unripetomato.credits.LoadingScene;
import dorsavia.games.unripetomato.credits.MainMenuScene;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.LevelSelector;
import dorsavia.games.unripetomato.progress.LevelStore;

/** Choosing an episode and a level, the intro cut-scene and won progress, played from the start. */
@RunWith(RobolectricTestRunner.class)
public class SelectJobsTest {

	/**
	 * Not final, because one test replaces it with a new Play to launch the game a second time.
	 */
	Play p = new Play();

	static Class<?> scene() {
		return SceneManager.getInstance().getCurrentScene().getClass();
	}

	static List<String> texts() {
		List<String> t = new ArrayList<String>();
		Play.texts(SceneManager.getInstance().getCurrentScene(), t);
		return t;
	}

	float cameraX() {
		return p.activity.getCamera().getCenterX();
	}

	/** Starts the game and goes from the main menu to the episode select. */
	void toEpisodes() throws Exception {
		// Eight seconds of looper time carry the start through to the main menu.
		p.run(8);
		assertEquals(MainMenuScene.class, scene());
		p.tap(400, 240);
		assertEquals(EpisodeSelectScene.class, scene());
	}

	/** On the episode select, swipes to the card in slot k and taps it. */
	void openEpisode(int k) {
		for (int i = 0; i < k; i++) {
			// Each 300-pixel leftward swipe moves one card, with 0.3 s for the camera to settle.
			p.drag(600, 200, 300, 200);
			p.run(0.3f);
		}
		p.tap(400, 200);
		assertEquals(LevelSelectScene.class, scene());
		p.run(0.5f);
	}

	@Test
	public void episodeSelect() throws Exception {
		p.start();
		// Seeded before toEpisodes, so the first card shows score 1090 and "2 / 99".
		EpisodeProgress.saveLevelScore(0, 0, 1090);
		EpisodeProgress.saveLevelStars(0, 0, 2);
		toEpisodes();
		List<String> t = texts();
		// The full text list is the failure message, so a mismatch shows every text on screen.
		assertEquals(t.toString(), "1. SUNNY FIELDS,score,1090,2 / 99", String.join(",", t.subList(0, 4)));
		assertTrue(t.toString(), String.join(",", t).endsWith("BONUS LEVELS,score,0,0 / 30"));
		assertEquals(3, Collections.frequency(t, "LOCKED"));
		// The bottom-left point (45, 435) is the back control throughout these tests.
		p.tap(45, 435);
		assertEquals(MainMenuScene.class, scene());
		p.tap(400, 240);
		// A 460-pixel swipe moves the camera to 800, and a centre tap there leaves the episode
		// select shown.
		p.drag(560, 200, 100, 200);
		p.run(0.5f);
		assertEquals(EpisodeSelectScene.class, scene());
		assertEquals(800, cameraX(), 1);
		p.tap(400, 200);
		assertEquals(EpisodeSelectScene.class, scene());
		// A 200-pixel rightward swipe brings the camera back to 400, where the tap opens episode
		// 0.
		p.drag(300, 200, 500, 200);
		p.run(0.5f);
		assertEquals(400, cameraX(), 1);
		p.tap(400, 200);
		assertEquals(LevelSelectScene.class, scene());
		assertEquals(0, EpisodeInfo.getEpisode());
	}

	/** The scene's child i (level buttons and their three stars are added in turn) and its red tint. */
	static Entity child(int i) {
		return (Entity) SceneManager.getInstance().getCurrentScene().getChild(i);
	}

	static float red(Entity e) throws ReflectiveOperationException {
		// mRed is declared in Entity, so it is looked up there and read from any subclass.
		Field f = Entity.class.getDeclaredField("mRed");
		f.setAccessible(true);
		return f.getFloat(e);
	}

	@Test
	public void levelSelect() throws Exception {
		p.start();
		EpisodeProgress.saveLevelStars(0, 0, 2);
		EpisodeProgress.markLevelFinished(0, 0);
		// Level 0 of episode 0 gets 2 stars and is finished, and the level code "SF1" is unlocked.
		EpisodeProgress.unlockLevel("SF1");
		toEpisodes();
		openEpisode(4);
		// The card in slot 4 is episode 99, and its first ten texts are the first ten level codes.
		assertEquals(99, EpisodeInfo.getEpisode());
		assertEquals(Arrays.asList(LevelSelector.levelCodes).subList(0, 10), texts());
		assertEquals(1, child(0).getChildCount());
		assertEquals(2, child(4).getChildCount());
		// A tap on the second button leaves the level select shown.
		p.tap(180, 80);
		assertEquals(LevelSelectScene.class, scene());
		p.tap(45, 435);
		assertEquals(EpisodeSelectScene.class, scene());
		openEpisode(0);
		assertEquals(0, EpisodeInfo.getEpisode());
		// Episode 0 shows 33 texts, the last being "33".
		assertEquals(33, texts().size());
		assertEquals("33", texts().get(32));
		// Button 2 has full red tint, while buttons 3 and 5 are dimmed to 0.3.
		assertEquals(1, red(child(2)), 0);
		assertEquals(0.3f, red(child(3)), 0);
		assertEquals(0.3f, red(child(5)), 0);
		assertEquals(1, child(4).getChildCount());
		assertEquals(2, child(8).getChildCount());
		p.tap(290, 80);
		assertEquals(LevelSelectScene.class, scene());
		// A rightward drag leaves the camera at 400; the 400-pixel leftward drag moves it to 1200.
		p.drag(180, 80, 580, 80);
		p.run(0.5f);
		assertEquals(LevelSelectScene.class, scene());
		assertEquals(400, cameraX(), 1);
		p.drag(510, 80, 110, 80);
		p.run(0.5f);
		assertEquals(1200, cameraX(), 1);
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(EpisodeSelectScene.class, scene());
		p.run(0.5f);
		openEpisode(0);
		p.touch(MotionEvent.ACTION_DOWN, 180, 80);
		p.run(0.1f);
		p.touch(MotionEvent.ACTION_UP, 180, 80);
		// 50 ms after the release the loading scene shows; a second later play has begun at
		// current level 1.
		p.run(0.05f);
		assertEquals(LoadingScene.class, scene());
		p.run(1);
		assertEquals(GamePlayScene.class, scene());
		assertEquals(1, EpisodeProgress.getCurrentLevel());
	}

	@Test
	public void introCutScene() throws Exception {
		p.start();
		toEpisodes();
		openEpisode(0);
		// Tapping the first button runs the cut-scene: the camera is near 800 after 6 s, reaches
		// 1200 by 11.5 s, and play begins by 14 s.
		p.tap(70, 80);
		assertEquals(GameLevelScene.class, scene());
		p.run(6);
		assertEquals(800, cameraX(), 60);
		p.run(5.5f);
		assertEquals(1200, cameraX(), 1);
		assertEquals(GameLevelScene.class, scene());
		p.run(2.5f);
		assertEquals(GamePlayScene.class, scene());
		// Back from play returns to the level select; back during the cut-scene does too.
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(LevelSelectScene.class, scene());
		p.run(0.5f);
		p.tap(70, 80);
		assertEquals(GameLevelScene.class, scene());
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(LevelSelectScene.class, scene());
		p.tap(70, 80);
		assertEquals(GameLevelScene.class, scene());
		// Holding a press keeps the cut-scene; releasing it skips to play.
		p.touch(MotionEvent.ACTION_DOWN, 400, 240);
		p.run(1);
		assertEquals(GameLevelScene.class, scene());
		p.touch(MotionEvent.ACTION_UP, 400, 240);
		p.run(1);
		assertEquals(GamePlayScene.class, scene());
	}

	@Test
	public void aWonLevelIsKeptAndOpensTheNextAfterARestart() throws Exception {
		p.start();
		toEpisodes();
		openEpisode(0);
		p.tap(180, 80);
		assertEquals(LevelSelectScene.class, scene());
		// level 1 won, saved as TomatoPlayer saves a win
		EpisodeProgress.saveLevelStars(0, 0, 3);
		EpisodeProgress.saveLevelScore(0, 0, 3140);
		EpisodeProgress.markLevelFinished(0, 0);
		// The old activity is destroyed, and the new Play's start clears the singletons again, so
		// only saved progress carries over.
		p.controller.pause().stop().destroy();
		p = new Play();
		p.start();
		toEpisodes();
		assertEquals(Arrays.asList("1. SUNNY FIELDS", "score", "3140", "3 / 99"), texts().subList(0, 4));
		openEpisode(0);
		// After the restart, button 3 has full tint and button 4 has one child.
		assertEquals(1, red(child(3)), 0);
		assertEquals(1, child(4).getChildCount());
		p.tap(180, 80);
		assertEquals(1, EpisodeProgress.getCurrentLevel());
		// The tap now leaves the level select, with current level 1.
		assertFalse(LevelSelectScene.class == scene());
	}

	/** The score the score service was last given (its stand-in keeps it). */
	static double submitted() throws ReflectiveOperationException {
		// Returns -1 when the score service holds no last score, and otherwise the Double in its
		// result field.
		Object score = field(ScoreloopManagerSingleton.get(), "lastScore");
		return score == null ? -1 : (Double) field(score, "result");
	}

	static Object field(Object o, String name) throws ReflectiveOperationException {
		// getDeclaredField searches only the runtime class itself, not its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void eachEntryToTheMainMenuSubmitsTheSavedScores() throws Exception {
		p.start();
		EpisodeProgress.saveLevelScore(0, 0, 1000);
		EpisodeProgress.saveLevelScore(3, 20, 200);
		EpisodeProgress.saveLevelScore(99, 9, 30);
		toEpisodes();
		// 1000 + 200 + 30 = 1230 is submitted on the way in; after 5 more in episode 1,
		// re-entering the main menu submits 1235, the sum of every saved score.
		assertEquals(1230, submitted(), 0);
		EpisodeProgress.saveLevelScore(1, 5, 5);
		p.tap(45, 435);
		assertEquals(MainMenuScene.class, scene());
		assertEquals(1235, submitted(), 0);
	}

	@Test
	public void aLevelOfEachEpisodeLoads() throws Exception {
		p.start();
		// Episodes 0 to 2 and the first level of episodes 0 to 3 are finished, and "SF2" is
		// unlocked, so level 1 opens from every card.
		for (int e = 0; e < 3; e++) EpisodeInfo.markEpisodeFinished(e);
		for (int e : new int[] { 0, 1, 2, 3 }) EpisodeProgress.markLevelFinished(e, 0);
		EpisodeProgress.unlockLevel("SF2");
		toEpisodes();
		for (int k = 0; k < 5; k++) {
			openEpisode(k);
			p.tap(180, 80);
			p.run(1);
			assertEquals(GamePlayScene.class, scene());
			// Slots 0 to 3 are episodes 0 to 3, and slot 4 is episode 99.
			assertEquals(k < 4 ? k : 99, EpisodeInfo.getEpisode());
			assertEquals(1, EpisodeProgress.getCurrentLevel());
			// The loaded grid must hold at least one cell of value 16.
			assertTrue(Arrays.stream(LevelStore.grid).flatMapToInt(Arrays::stream).anyMatch(v -> v == 16));
			// Back returns to the level select, and the bottom-left tap returns to the episode
			// select for the next slot.
			p.key(KeyEvent.KEYCODE_BACK);
			p.run(0.5f);
			p.tap(45, 435);
			assertEquals(EpisodeSelectScene.class, scene());
		}
	}
}
