/*
 * Drives the game activity under Robolectric through one ActivityController, clearing the game's
 * static singletons first so each run begins like a new process. step parses one text command into
 * synthetic touches, key presses, lifecycle moves or looper time. Every gesture advances the main
 * looper between its events, so the engine receives them in order and at realistic intervals.
 * screen then reads back the current scene, its child scene, the visible Text entities of both and
 * of the camera HUD, and any activities the game launched. The activity field is set only by
 * start, so start must run before step, the gestures or screen.
 */
package dorsavia.games.unripetomato;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the game in its host, Robolectric, from UnripeTomatoActivity, as Android does,
 * and plays the input read from the file named by -Dinput (one step a line: tap x y, drag x1 y1 x2 y2,
 * pinch x y from to, back, menu, wait seconds, background, return; screen pixels of 800x480).
 * After each step it prints the scene that shows, its overlay and their visible texts.
 * Run: mvn -q test -Dtest=Play -Dinput=src/test/resources/start.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/**
	 * The only controller this Play owns: background and return both drive its lifecycle, and a
	 * test that wants a second launch needs a new Play.
	 */
	final ActivityController<UnripeTomatoActivity> controller = Robolectric.buildActivity(UnripeTomatoActivity.class);
	UnripeTomatoActivity activity;

	/** As in a new process: the game's singletons start empty. */
	static void newProcess() throws ReflectiveOperationException {
		// Each name is resolved inside the game package and must declare a static field called
		// instance, or the reflection throws and start fails before the activity exists.
		for (String name : new String[] { "SceneManager", "AssetManager", "AdManager", "VibrationManager",
				"progress.GamePrefs", "progress.RewardManager", "progress.LevelStore", "objects.ObjectFactory" }) {
			Field f = Class.forName("dorsavia.games.unripetomato." + name).getDeclaredField("instance");
			f.setAccessible(true);
			// Field.set with a null target only works because instance is static.
			f.set(null, null);
		}
	}

	/** Creates, starts and resumes the activity, then lets the engine run a second. */
	public UnripeTomatoActivity start() throws ReflectiveOperationException {
		newProcess();
		// setup() takes the activity through create, start, postCreate, resume and visible in one
		// call.
		activity = controller.setup().get();
		if (activity.isFinishing())
			System.out.println("The integrity check finished the activity; the host goes on behind it.");
		run(1);
		return activity;
	}

	@Test
	public void play() throws Exception {
		start();
		System.out.println("start: " + screen());
		// The file is read whole before the first step runs; without -Dinput, Paths.get receives
		// null and throws.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
			// Blank and comment lines are skipped and print nothing.
			if (line.isBlank() || line.startsWith("#")) continue;
			step(line.trim());
			System.out.println(line.trim() + ": " + screen());
		}
	}

	public void step(String line) {
		// Every word after the command must parse as a float, or NumberFormatException is thrown;
		// "tap 400 240" gives a = {400, 240}, "back" gives an empty array, and missing numbers
		// throw ArrayIndexOutOfBoundsException.
		String[] w = line.split("\\s+");
		float[] a = new float[w.length - 1];
		for (int i = 1; i < w.length; i++) a[i - 1] = Float.parseFloat(w[i]);
		switch (w[0]) {
		case "tap": tap(a[0], a[1]); break;
		case "drag": drag(a[0], a[1], a[2], a[3]); break;
		case "pinch": pinch(a[0], a[1], a[2], a[3]); break;
		case "back": key(KeyEvent.KEYCODE_BACK); break;
		case "menu": key(KeyEvent.KEYCODE_MENU); break;
		case "wait": run(a[0]); break;
		// Pause then stop, then half a second so the engine can process the pause before the next
		// step.
		case "background": controller.pause().stop(); run(0.5f); break;
		// restart() runs onRestart and onStart, then resume() brings the activity back to the
		// front.
		case "return": controller.restart().resume(); run(0.5f); break;
		default: throw new IllegalArgumentException(line);
		}
	}

	/** Lets the main looper, and with it the engine, run for the given seconds. */
	public void run(float seconds) {
		// Seconds become whole milliseconds by truncation: 0.03 gives 30 ms, and anything under
		// 0.001 gives 0, which runs only tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The 100 ms gap lets the looper deliver the down before the up, so the game sees a press
		// that lasts.
		run(0.1f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.2f);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves, 30 ms apart, evenly spaced: a drag from (600, 300) to (200, 100) is at (400,
		// 200) when i = 5, and the tenth move lands exactly on the end point.
		for (int i = 1; i <= 10; i++) {
			run(0.03f);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		run(0.03f);
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(0.2f);
	}

	/** Two fingers about (x, y), from the given distance apart to the other. */
	public void pinch(float x, float y, float from, float to) {
		touch2(MotionEvent.ACTION_DOWN, x, y, from, 1);
		// The pointer index 1 shifted into the action bits marks the second pointer as the one
		// going down.
		touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from, 2);
		for (int i = 1; i <= 10; i++) {
			run(0.03f);
			// Only the spacing changes and the centre stays fixed; from 100 to 400, the fifth move
			// has the fingers 250 apart.
			touch2(MotionEvent.ACTION_MOVE, x, y, from + (to - from) * i / 10, 2);
		}
		// The second pointer lifts first, then the first pointer lifts, with no looper time
		// between them.
		touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to, 2);
		touch2(MotionEvent.ACTION_UP, x, y, to, 1);
		run(0.2f);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time equals event time for every event, including moves and ups, and meta state is
		// 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		surface().dispatchTouchEvent(e);
		e.recycle();
	}

	void touch2(int action, float x, float y, float distance, int pointers) {
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits left of the centre and pointer 1 right: x 400 with distance 100 gives
			// 350 and 450; a one-pointer event carries only the left finger.
			c[i].x = x + (i == 0 ? -distance : distance) / 2;
			c[i].y = y;
		}
		// Meta and button state 0, x and y precision 1, device, edge flags, source and flags all
		// 0.
		MotionEvent e = MotionEvent.obtain(now, now, action, pointers, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
		surface().dispatchTouchEvent(e);
		e.recycle();
	}

	public void key(int code) {
		// Both halves go through the activity, so its key handling sees a full press and release.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(0.2f);
	}

	View surface() {
		// Every touch is dispatched to this view; if start has not run, activity is null and this
		// throws.
		return activity.findViewById(R.id.main_surfaceview);
	}

	/** The scene that shows, its overlay, their visible texts, and any activity the game started. */
	public String screen() {
		Scene scene = SceneManager.getInstance().getCurrentScene();
		// With no current scene the line reads "no scene" and there is no overlay.
		StringBuilder s = new StringBuilder(scene == null ? "no scene" : scene.getClass().getSimpleName());
		Scene overlay = scene == null ? null : scene.getChildScene();
		if (overlay != null) s.append(" + ").append(overlay.getClass().getSimpleName());
		List<String> texts = new ArrayList<String>();
		texts(scene, texts);
		texts(overlay, texts);
		// HUD texts are listed last, after the scene's and the overlay's.
		texts(activity.getCamera().getHUD(), texts);
		if (!texts.isEmpty()) s.append(' ').append(texts);
		Intent started;
		// getNextStartedActivity removes each intent as it is returned, so every launch is
		// reported once, in the first screen read after it.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null)
			s.append(" started ").append(started.getAction() == null ? started.getComponent().getClassName() : started.getAction() + " " + started.getData());
		return s.toString();
	}

	static void texts(Entity e, List<String> out) {
		// An invisible entity hides its whole subtree; visible texts are collected depth first,
		// parent before children, with line breaks flattened to spaces.
		if (e == null || !e.isVisible()) return;
		if (e instanceof Text) out.add(((Text) e).getText().replace('\n', ' '));
		for (int i = 0; i < e.getChildCount(); i++) texts((Entity) e.getChild(i), out);
	}
}
