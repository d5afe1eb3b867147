/*
 * Robolectric tests that start the game, wait out the splash, and tap points of the 800 by 480
 * screen to drive the main menu's buttons, settings panel, credits, exit dialog and promo. They
 * check scenes, preferences, volumes, vibration lengths, started intents, and the ad frame's
 * gravity and visibility. restart destroys the activity and starts again from a new Play, to show
 * that preferences carry over.
 */
package dorsavia.games.unripetomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.List;

import org.anddev.andengine.audio.BaseAudioManager;
import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import dorsavia.games.unripetomato.credits.CreditsScene;
import dorsavia.games.unripetomato.credits.EpisodeSelectScene;
import dorsavia.games.unripetomato.credits.GameLevelScene;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.credits.LoadingScene;
import dorsavia.games.unripetomato.credits.MainMenuScene;
import dorsavia.games.unripetomato.credits.SplashScene;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.scenes.ExitScene;
import dorsavia.games.unripetomato.scenes.ResultScene;
import dorsavia.games.unripetomato.sprite.AnimatingSprite;
import dorsavia.games.unripetomato.sprite.ToggleSprite;

/** The menus, their buttons, the ads and the lifecycle, played from the start on 800x480. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * Not final, because restart replaces it with a new Play.
	 */
	Play play = new Play();

	/** Starts the game and waits out the splash. */
	Play menu() throws Exception {
		// Seven seconds of play take the game past the splash.
		play.start();
		play.run(7);
		assertEquals(MainMenuScene.class, scene().getClass());
		return play;
	}

	static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	static Scene overlay() {
		return scene().getChildScene();
	}

	static Music menuMusic() {
		// Read straight from musicMap, so it is null while the track is released, as after going
		// to the background.
		return (Music) AssetManager.getInstance().musicMap.get("musicfx/menu/intro.mp3");
	}

	static float musicVolume() {
		return SceneManager.getInstance().getActivity().getMusicManager().getMasterVolume();
	}

	static boolean pref(String key) {
		return GamePrefs.getInstance().readBoolean(key);
	}

	static Vibrator vibrator() {
		return (Vibrator) SceneManager.getInstance().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/** The first entity under e of the named class. */
	static Entity find(Entity e, String name) {
		// Preorder search: the entity itself, then each child's subtree in order. The first match
		// in that order is returned, or null when there is none.
		if (e.getClass().getSimpleName().equals(name)) return e;
		for (int i = 0; i < e.getChildCount(); i++) {
			Entity found = find((Entity) e.getChild(i), name);
			if (found != null) return found;
		}
		return null;
	}

	/** Taps the middle of the named entity where it shows. */
	void tapOn(Entity root, String name) {
		// Scene coordinates include the parents' offsets, so the tap lands where the entity shows
		// even inside a scrolled layer.
		float[] c = ((RectangularShape) find(root, name)).getSceneCenterCoordinates();
		play.tap(c[0], c[1]);
	}

	String started() {
		Intent i = shadowOf(play.activity).getNextStartedActivity();
		// Action and data are joined by a space; the result is null when nothing was started since
		// the last read.
		return i == null ? null : i.getAction() + " " + i.getData();
	}

	int adGravity() {
		return ((FrameLayout.LayoutParams) play.activity.findViewById(R.id.ad_frame).getLayoutParams()).gravity;
	}

	int adVisibility() {
		return play.activity.findViewById(R.id.ad_frame).getVisibility();
	}

	/** A restart: the activity is destroyed and the game starts again as a new process. */
	void restart() throws Exception {
		// Pause, stop and destroy run in lifecycle order before the new Play starts the game
		// again.
		play.controller.pause().stop().destroy();
		play = new Play();
		menu();
	}

	@Test
	public void playOpensTheEpisodeSelect() throws Exception {
		// A tap above the play button leaves the main menu in place, even after a second of play.
		menu().tap(400, 40); // beside the button
		play.run(1);
		assertEquals(MainMenuScene.class, scene().getClass());
		play.tap(400, 240);
		assertEquals(EpisodeSelectScene.class, scene().getClass());
	}

	@Test
	public void settingsPanelTogglesSoundAndDetailWhichHoldAfterRestart() throws Exception {
		// The sound toggle's spot does nothing until the settings panel at (35, 445) is opened.
		menu().tap(95, 446); // the sound toggle, while the panel is closed
		assertFalse(pref("noSound"));
		play.tap(35, 445);
		ToggleSprite sound = (ToggleSprite) find(scene(), "ToggleSprite");
		assertTrue(sound.isVisible());
		play.tap(95, 446);
		assertTrue(pref("noSound"));
		// Sound off mutes both the menu music and the sound manager; turning it on restores both
		// to 1, and the music keeps playing.
		assertEquals(0, menuMusic().getVolume(), 0);
		assertEquals(0, AssetManager.getInstance().soundManager.getMasterVolume(), 0);
		play.tap(95, 446);
		assertFalse(pref("noSound"));
		assertTrue(menuMusic().isPlaying());
		assertEquals(1, menuMusic().getVolume(), 0);
		assertEquals(1, AssetManager.getInstance().soundManager.getMasterVolume(), 0);
		// With low detail on, the screen text includes UNRIPE; after the restart, turning low
		// detail off removes it.
		play.tap(240, 446);
		assertTrue(pref("lowGUI"));
		assertTrue(play.screen().contains("UNRIPE"));
		play.tap(95, 446);
		play.tap(35, 445);
		assertFalse(sound.isVisible());
		play.run(1);
		assertEquals(0, ((AnimatingSprite) find(scene(), "AnimatingSprite")).getCurrentTileIndex()); // the gear turned back

		// Sound off survives the restart: the music is not playing, the volume is 0 and the toggle
		// reads on.
		restart();
		assertTrue(pref("noSound"));
		assertFalse(menuMusic().isPlaying());
		assertEquals(0, musicVolume(), 0);
		assertTrue(((ToggleSprite) find(scene(), "ToggleSprite")).on);
		assertTrue(play.screen().contains("UNRIPE"));
		play.tap(35, 445);
		play.tap(240, 446);
		assertFalse(pref("lowGUI"));
		assertFalse(play.screen().contains("UNRIPE"));
	}

	@Test
	public void vibrationOffSilencesTheLaterBuzzes() throws Exception {
		menu().tap(35, 445);
		play.tap(170, 446);
		assertTrue(pref("noVibration"));
		// The toggle itself buzzes, for 200 ms when turning vibration off and 600 ms when turning
		// it on. The shadow keeps only the last length.
		assertEquals(200, shadowOf(vibrator()).getMilliseconds());
		play.tap(170, 446);
		assertFalse(pref("noVibration"));
		assertEquals(600, shadowOf(vibrator()).getMilliseconds());
		play.tap(170, 446);
		assertEquals(200, shadowOf(vibrator()).getMilliseconds());
		// the first level of Sunny Fields: its cut-scene, two hints, then the tomato walks to the pod
		play.tap(400, 240);
		play.tap(400, 240);
		play.tap(70, 80);
		play.tap(400, 240);
		play.run(1);
		play.tap(400, 240);
		play.tap(400, 240);
		play.run(25);
		assertEquals(ResultScene.class, overlay().getClass());
		// The last buzz is still the 200 ms from the toggle, so playing the level through did not
		// vibrate while vibration was off.
		assertEquals(200, shadowOf(vibrator()).getMilliseconds());
	}

	@Test
	public void scoresOpenTheScoreServiceHub() throws Exception {
		menu().tap(60, 300); // below the button
		assertNull(started());
		play.tap(60, 160);
		Intent hub = shadowOf(play.activity).getNextStartedActivity();
		// The hub opens through an explicit component class name.
		assertEquals("com.scoreloop.client.android.ui.EntryScreenActivity", hub.getComponent().getClassName());
	}

	@Test
	public void creditsScrollFollowADragOpenThePartnersAndClose() throws Exception {
		menu().tap(740, 160);
		assertEquals(CreditsScene.class, overlay().getClass());
		assertTrue(play.screen().contains("V.1.0"));
		// While the credits are open, the ad frame moves to the top right; closing them puts it
		// back at the top left.
		assertEquals(Gravity.RIGHT | Gravity.TOP, adGravity());
		Entity layer = (Entity) overlay().getChild(1);
		play.run(3);
		float y = layer.getY();
		// After three seconds, the layer has scrolled up more than 30 pixels by itself.
		assertTrue(y < -30);
		play.drag(100, 300, 100, 200);
		// A 100-pixel upward drag moves the layer 100 pixels up, within 5.
		assertEquals(y - 100, layer.getY(), 5);
		play.drag(100, 100, 100, 400); // past the top: the layer stops there
		assertTrue(layer.getY() <= 0);
		tapOn(overlay(), "PlayOnLoopSprite");
		assertEquals("android.intent.action.VIEW http://www.playonloop.com", started());
		tapOn(overlay(), "PartnersSprite");
		assertEquals("android.intent.action.VIEW http://www.partnersinrhyme.com/", started());
		// A tap at (600, 430) closes the credits overlay.
		play.tap(600, 430);
		assertNull(overlay());
		assertEquals(Gravity.LEFT | Gravity.TOP, adGravity());
		play.tap(740, 160);
		assertEquals(CreditsScene.class, overlay().getClass());
		// Back also closes the credits overlay and leaves the main menu showing.
		play.step("back");
		assertNull(overlay());
		assertEquals(MainMenuScene.class, scene().getClass());
	}

	@Test
	public void facebookOpensTheAppOrThePageAndShareOpensAChooser() throws Exception {
		menu().tap(35, 380);
		// Without the social app installed, the button opens the web page; once that package is
		// installed, the same button opens the app's profile link.
		assertEquals("android.intent.action.VIEW http://m.facebook.com/pages/example-page/000000000000000?v=feed", started());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(play.activity.getPackageManager()).installPackage(facebook);
		play.tap(35, 380);
		assertEquals("android.intent.action.VIEW fb://profile/000000000000000", started());
		play.tap(765, 445);
		// The share button wraps a plain-text ACTION_SEND intent in a chooser.
		Intent chooser = shadowOf(play.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out this awesome game!"));
	}

	@Test
	public void backOpensTheExitDialogWhoseTickEndsTheActivity() throws Exception {
		menu().step("back");
		assertEquals(ExitScene.class, overlay().getClass());
		// the integrity check finished the activity at start: forget that, to see the tick's finish
		shadowOf(play.activity).resetIsFinishing();
		// A tap at (520, 360) closes the exit dialog without finishing the activity.
		play.tap(520, 360);
		assertNull(overlay());
		play.step("back");
		tapOn(overlay(), "RateButton");
		assertEquals("android.intent.action.VIEW market://details?id=example.games.unripetomato", started());
		// Both the rate button and a tap at (400, 350) open the same store page.
		play.tap(400, 350);
		assertEquals("android.intent.action.VIEW market://details?id=example.games.unripetomato", started());
		play.drag(280, 360, 400, 200); // pressed on the tick but released off it
		assertFalse(play.activity.isFinishing());
		play.tap(280, 360);
		// Only a press and a release that are both on the tick finish the activity.
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void failedAdsShowAPromoWhichTheScenesPlaceOrHide() throws Exception {
		menu();
		// With the ads failing under test, a log entry appears under the AdProvider tag, the promo
		// frame shows, and the banner frame is hidden.
		assertFalse(ShadowLog.getLogsForTag("AdProvider").isEmpty());
		ImageView promo = (ImageView) ((FrameLayout) play.activity.findViewById(R.id.promo_frame)).getChildAt(0);
		assertEquals(View.VISIBLE, ((View) promo.getParent()).getVisibility());
		assertEquals(View.INVISIBLE, play.activity.findViewById(R.id.banner_frame).getVisibility());
		assertNotNull(promo.getDrawable());
		assertEquals(Gravity.LEFT | Gravity.TOP, adGravity());
		// Clicking the promo opens a store page.
		promo.performClick();
		assertTrue(started().startsWith("android.intent.action.VIEW market://details?id="));
		play.tap(400, 240);
		// Each scene places the ad frame: the episode select puts it at the bottom right, and the
		// level, loading and play scenes hide it.
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, adGravity());
		play.tap(400, 240);
		play.tap(70, 80);
		assertEquals(GameLevelScene.class, scene().getClass());
		assertEquals(View.GONE, adVisibility());
		// A separate down and up, then a step of 0.05 seconds, catch the LoadingScene before
		// GamePlayScene replaces it a second later.
		play.touch(MotionEvent.ACTION_DOWN, 400, 240);
		play.touch(MotionEvent.ACTION_UP, 400, 240);
		play.run(0.05f);
		assertEquals(LoadingScene.class, scene().getClass());
		assertEquals(View.GONE, adVisibility());
		play.run(1);
		assertEquals(GamePlayScene.class, scene().getClass());
		play.tap(400, 240);
		play.tap(400, 240);
		assertNull(overlay());
		assertEquals(View.GONE, adVisibility());
	}

	@Test
	public void backgroundStopsTheMusicAndPausesTheSceneUntilReturn() throws Exception {
		play.start();
		// In the background, the splash stays put through ten seconds of play; after the return,
		// seven more seconds reach the menu.
		play.step("background");
		play.run(10);
		assertEquals(SplashScene.class, scene().getClass());
		play.step("return");
		play.run(7);
		assertEquals(MainMenuScene.class, scene().getClass());
		Music released = menuMusic();
		play.step("background");
		// Going to the background mutes the music manager and releases the menu track, which
		// leaves both musicMap and the manager's private mAudioEntities list, read here by
		// reflection.
		assertEquals(0, musicVolume(), 0);
		assertNull(menuMusic());
		Field tracks = BaseAudioManager.class.getDeclaredField("mAudioEntities");
		tracks.setAccessible(true);
		assertFalse(((List<?>) tracks.get(SceneManager.getInstance().getActivity().getMusicManager())).contains(released));
		play.step("return");
		// The return brings the volume back to 1, with a new menu track playing.
		assertEquals(1, musicVolume(), 0);
		assertTrue(menuMusic().isPlaying());
		play.tap(35, 445);
		play.tap(95, 446);
		play.step("background");
		// With sound turned off first, going to the background and back keeps the volume at 0 and
		// the music stopped.
		play.step("return");
		assertEquals(0, musicVolume(), 0);
		assertFalse(menuMusic().isPlaying());
	}
}
