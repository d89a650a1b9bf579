/*
 * Gives the game tests a running game under Robolectric and helpers to drive and inspect it.
 * Before each test, the static state a new process would have is restored. start and menu build
 * the activity, and idle advances the main looper's clock so timers and handlers run. Input goes
 * through touch, which maps camera coordinates onto the render view. Reads come from the scene
 * manager, the resources manager, the preferences and the captured logs, and run and playLevel
 * combine these into playing a level.
 */
package com.norsania.thegame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.extras.LevelCompleteWindow;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;
import com.norsania.thegame.scene.GameScene;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as its users do and touches it through its RenderSurfaceView, in camera coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void freshProcess() throws Exception {
		// The game ends its process on exit; these statics start unset in a new one.
		System.clearProperty("facebook.firstName");
		setStatic(GameActivity.class, "mTracker", null);
		setStatic(FacebookManager.class, "sUserLoggedIn", false);
		ResourcesManager.getInstance().checkpointReached = false;
	}

	/**
	 * setAccessible lets reflection reach private statics, and the null receiver selects the
	 * static field.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected void start() {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/** Starts the game and lets the 2-second splash pass. */
	protected void menu() {
		start();
		// The extra 100 ms leaves room past the splash's 2 seconds.
		idle(2100);
	}

	protected void idle(long milliseconds) {
		// Advances the paused main looper's clock, running every task that falls due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	protected static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected View surface() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The render view is the first child of the content's first child; the banner layer is the
		// second.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	protected View bannerLayer() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(1);
	}

	protected void touch(int action, float x, float y) {
		View view = surface();
		// Camera y grows upward and view y downward, so y is flipped: on a 1200 by 704 view,
		// camera (300, 520) becomes view (300, 184).
		MotionEvent event = MotionEvent.obtain(0, 0, action, x / 1200 * view.getWidth(), (1 - y / 704) * view.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A down and then an up at one point, since the game's buttons act on the up.
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected SceneManager.SceneType type() {
		return scene().getSceneType();
	}

	/** The texts shown in an entity and its children. */
	protected static List<String> texts(Entity entity) {
		List<String> texts = new ArrayList<String>();
		if (entity instanceof Text) {
			texts.add(((Text) entity).getText().toString());
		}
		// Recurses parent first, then each child in index order.
		for (int i = 0; i < entity.getChildCount(); i++) {
			texts.addAll(texts(entity.getChildByIndex(i)));
		}
		return texts;
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The status the game ended its process with while running the action, or null. */
	protected static Integer exitStatus(Runnable action) {
		final Integer[] status = { null };
		// Allows every permission but turns an exit into an exception that records the code, so
		// the test process keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
		} catch (SecurityException expected) {
		} finally {
			// Reset in every case, so the manager applies only while the action runs.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	protected String levelColumns(int level) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("levels.txt")));
		// Same line skipping as the game: level n is line n.
		for (int i = 1; i < level; i++) {
			reader.readLine();
		}
		return reader.readLine();
	}

	protected static Sprite player(GameScene game) {
		for (int i = 0; i < game.getChildCount(); i++) {
			Entity child = game.getChildByIndex(i);
			// The player is the sprite drawn with the player region, matched by identity.
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() == ResourcesManager.getInstance().player_region) {
				return (Sprite) child;
			}
		}
		return null;
	}

	protected static LevelCompleteWindow window(GameScene game) {
		for (int i = 0; i < game.getChildCount(); i++) {
			if (game.getChildByIndex(i) instanceof LevelCompleteWindow) {
				return (LevelCompleteWindow) game.getChildByIndex(i);
			}
		}
		return null;
	}

	/** Plays the level shown until it ends or starts again, tapping before each gap up to the given column. */
	protected GameScene run(int level, int jumpBefore) throws Exception {
		GameScene game = (GameScene) scene();
		String columns = levelColumns(level);
		// At most 4000 frames of 16 ms, about 64 s of game time; it stops once a restart replaces
		// the scene or the complete window appears.
		for (int i = 0; i < 4000 && scene() == game && window(game) == null; i++) {
			// The column after the player's: x 250 is in column 2, so ahead is 3.
			int ahead = (int) (player(game).getX() / 100) + 1;
			// A tap is sent every frame while a gap is next, but only one made while standing
			// jumps.
			if (ahead < jumpBefore && ahead < columns.length() && columns.charAt(ahead) == '_') {
				tap(600, 400);
			}
			idle(16);
		}
		return game;
	}

	/** From the menu to the level select, paged to the level's world, then into the level. */
	protected void playLevel(int level) {
		tap(600, 352);
		// 15 levels per world: level 16 pages once, level 60 three times.
		for (int world = 0; world < (level - 1) / 15; world++) {
			tap(1120, 370);
			idle(400);
		}
		int slot = (level - 1) % 15;
		// Five slots per row, 150 apart, with rows going down from y 520: level 7 is slot 6, at
		// (450, 370).
		tap(300 + slot % 5 * 150, 520 - slot / 5 * 150);
		// Waits out the 0.1 s timer that builds the level.
		idle(150);
	}
}
