/*
 * Robolectric tests that drive the game's splash, main menu, sound, share, rate and exit windows
 * and level select by tapping points in the 1200 by 704 camera space. Each test reaches its start
 * through start() or menu() and moves time on with idle(ms). Results are read back from the scene
 * type, the child scene, shared preferences, shown dialogs, started intents and the log tags that
 * the stub SDKs write ("Ads", "Analytics", "Facebook").
 */
package com.norsania.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;

import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.extras.FacebookConnect;
import com.norsania.thegame.extras.SoundAdjustScreen;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends GameTestBase {

	/**
	 * Reads the engine from the ResourcesManager singleton, which the start test shows holds this
	 * test's activity.
	 */
	private Engine engine() {
		return ResourcesManager.getInstance().engine;
	}

	/**
	 * The menu items and the sound, share and rate windows each sit as the current scene's child,
	 * so tests tell which one is open by its class.
	 */
	private Scene child() {
		return scene().getChildScene();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call reads the next link. If
	 * no activity started, the intent is null and getAction fails the test.
	 */
	private String nextStartedUri() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void startShowsTheSplashThenTheMenuAndRequestsAds() {
		start();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		BoundCamera camera = (BoundCamera) engine().getCamera();
		// The taps below use this space: 600, 352 is its centre, where Play sits.
		assertEquals(1200, camera.getWidth(), 0);
		assertEquals(704, camera.getHeight(), 0);
		assertSame(activity, ResourcesManager.getInstance().activity);
		assertEquals(View.GONE, bannerLayer().getVisibility());
		assertEquals(SceneType.SCENE_LOADING, type());
		assertTrue(logs("Analytics").toString().contains("screenview"));
		// With the next idle, the switch to the menu falls between 1900 and 2100 ms after start.
		idle(1900);
		assertEquals(SceneType.SCENE_LOADING, type());
		idle(200);
		assertEquals(SceneType.SCENE_MENU, type());
		assertTrue(logs("Ads").toString().contains("banner loaded"));
		assertTrue(logs("Ads").toString().contains("interstitial shown"));
	}

	@Test
	public void menuSetsVolumesPlaysMusicAndShowsItsPromptsUntilAnswered() {
		menu();
		// Six items: play 600,352, exit 150,100, rate 380,100, share 600,100, more games 820,100
		// and sound 1050,100.
		assertEquals(6, ((MenuScene) child()).getTouchAreas().size());
		assertEquals(0.2f, prefs("sound").getFloat("sound_music", -1), 0);
		assertEquals(0.2f, engine().getMusicManager().getMasterVolume(), 0);
		assertEquals(1f, engine().getSoundManager().getMasterVolume(), 0);
		assertTrue(ResourcesManager.getInstance().menu_music.isPlaying());
		// The two dialogs are the like prompt and the cookie notice, which is shown last.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AlertDialog cookies = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cookies", shadowOf(cookies).getTitle());
		cookies.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(10);

		// The like prompt shows on the 1st, 4th, 7th... menu; the cookie notice no more.
		for (int visit = 2; visit <= 4; visit++) {
			// Play and then back from level select at 80, 180 make one more menu visit, and visit
			// 4 brings the like prompt as dialog 3.
			tap(600, 352);
			tap(80, 180);
			assertEquals(SceneType.SCENE_MENU, type());
		}
		assertEquals(3, ShadowDialog.getShownDialogs().size());
		assertEquals("Facebook Like", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// A "no" keeps the prompt off: visits 5 to 7 include the 7th, yet the count stays at 3.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		for (int visit = 5; visit <= 7; visit++) {
			tap(600, 352);
			tap(80, 180);
		}
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void playOpensTheLevelSelectAndCountsStarts() {
		menu();
		tap(600, 352);
		assertEquals(SceneType.SCENE_LEVELSELECT, type());
		assertEquals(1, prefs("sound").getInt("firstStart", 0));
	}

	@Test
	public void soundScreenChangesSavesAndAppliesVolumes() {
		menu();
		tap(1050, 100);
		SoundAdjustScreen screen = (SoundAdjustScreen) child();
		assertTrue(texts(screen).containsAll(java.util.Arrays.asList("20%", "100%")));
		// The frame's lower left corner is at 304, 229.5: music's arrows at y 160, effects' at 70.
		tap(824, 389.5f);
		// 824, 389.5 is 520, 160 into the frame. Each tap adds 10 points to the music volume, so
		// two taps take 20% to 40%, saved and applied as 0.4.
		tap(824, 389.5f);
		assertTrue(texts(screen).contains("40%"));
		assertEquals(0.4f, prefs("sound").getFloat("sound_music", -1), 0);
		assertEquals(0.4f, engine().getMusicManager().getMasterVolume(), 0);
		// 584, 299.5 is 280, 70 into the frame, which lowers effects. Ten taps take 100% to 0%,
		// and the two extra show that it stops at 0.
		for (int i = 0; i < 12; i++) {
			tap(584, 299.5f);
		}
		assertEquals(0f, prefs("sound").getFloat("sound_effects", -1), 0);
		assertEquals(0f, engine().getSoundManager().getMasterVolume(), 0);
		assertTrue(texts(screen).contains("0%"));

		// 884, 504.5, which is 580, 275 into the frame, leaves the screen for the menu.
		tap(884, 504.5f);
		assertTrue(child() instanceof MenuScene);
		tap(380, 100);
		assertEquals("market://details?id=com.norsania.thegame", nextStartedUri());
		// Resume restores the saved 0.4 and 0, not the first-run 0.2 and 1.
		controller.pause().resume();
		assertEquals(0.4f, engine().getMusicManager().getMasterVolume(), 0);
		assertEquals(0f, engine().getSoundManager().getMasterVolume(), 0);
	}

	@Test
	public void rateAndMoreGamesOpenTheStore() {
		menu();
		tap(380, 100);
		assertEquals("market://details?id=com.norsania.thegame", nextStartedUri());
		tap(820, 100);
		assertEquals("market://search?q=pub:examplestudio", nextStartedUri());
	}

	@Test
	public void shareConnectsDisconnectsAndCancelPutsTheRatePromptOff() {
		// Request's me call answers with a user only when this property is set.
		System.setProperty("facebook.firstName", "Ann");
		menu();
		tap(600, 100);
		idle(300);
		assertTrue(texts(child()).contains(activity.getString(R.string.fbconnect)));
		// The frame's lower left corner is at 304, 229.5; confirm is on its bottom edge.
		tap(598, 240);
		// 598, 240 is 294, 10.5 into the frame. Connecting sets the flag and asks for
		// publish_actions, which the Session stub grants at once.
		assertTrue(prefs("facebook").getBoolean("connected", false));
		assertTrue(com.facebook.Session.getActiveSession().getPermissions().contains("publish_actions"));
		assertTrue(child() instanceof MenuScene);

		tap(600, 100);
		idle(300);
		assertTrue(texts(child()).contains(activity.getString(R.string.fbdisconnect)));
		tap(598, 240);
		assertFalse(prefs("facebook").getBoolean("connected", true));

		tap(600, 100);
		idle(300);
		// Closing the window instead sets when_show_rate_dialog to 3, the value that lets an exit
		// end at once, as the next test but one shows.
		tap(884, 504.5f);
		idle(50);
		assertEquals(3, prefs("facebook").getInt("when_show_rate_dialog", 0));
		assertTrue(child() instanceof MenuScene);
	}

	@Test
	public void exitAsksToRateOnceThenEndsTheGame() {
		menu();
		// The first exit counts 1 and, with no rate answer yet, opens the rate window as a
		// FacebookConnect child.
		tap(150, 100);
		assertTrue(child() instanceof FacebookConnect);
		assertTrue(texts(child()).contains(activity.getString(R.string.rate)));
		assertEquals(1, prefs("facebook").getInt("exit_count", 0));
		idle(300);
		tap(598, 240);
		assertEquals("market://details?id=com.norsania.thegame", nextStartedUri());
		assertTrue(prefs("facebook").getBoolean("rate_accepted", false));

		// Once rate is accepted, the exit tap and the back key each end the game with status 0.
		assertEquals(Integer.valueOf(0), exitStatus(() -> tap(150, 100)));
		assertEquals(2, prefs("facebook").getInt("exit_count", 0));
		assertEquals(Integer.valueOf(0), exitStatus(() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)));
	}

	@Test
	public void exitWithoutARateDueEndsTheGameAtOnce() {
		prefs("facebook").edit().putInt("when_show_rate_dialog", 3).commit();
		menu();
		assertEquals(Integer.valueOf(0), exitStatus(() -> tap(150, 100)));
		assertEquals(1, prefs("facebook").getInt("exit_count", 0));
	}

	@Test
	public void levelSelectOpensLevelsAndWorldsFromSavedResults() {
		StringBuilder world1 = new StringBuilder();
		for (int i = 1; i <= 15; i++) {
			// Level i scores 100·i with i % 3 + 1 stars: 2, 3, 1 for levels 1 to 3, then the same
			// again.
			world1.append(100 * i).append(',').append(i % 3 + 1).append(';');
		}
		prefs("levels").edit().putString("points0", world1.toString()).putString("points1", "500,2;").commit();
		menu();
		assertEquals(View.GONE, bannerLayer().getVisibility());
		tap(600, 352);
		assertEquals(View.VISIBLE, bannerLayer().getVisibility());
		BaseScene select = scene();
		StringBuilder stars = new StringBuilder();
		collectStars(select, stars);
		// Each digit is a star tile index, the star count minus one: 2, 3 and 1 stars give 1, 2,
		// 0.
		assertEquals("120120120120120", stars.toString());
		tap(1120, 370);
		idle(200);
		// A second tap while the page still slides ends on the third world's grid.
		tap(1120, 370);
		idle(400);
		// -2400 is two widths of the 1200-wide camera.
		assertEquals(-2400, select.getChildByIndex(1).getChildByIndex(2).getX(), 0);
		tap(80, 370);
		idle(400);
		// World 2 stays shut until level 15 is completed in play.
		tap(300, 520);
		assertSame(select, scene());
		// Setting the flag by hand opens world 2 without playing level 15. It takes effect after
		// going back to the menu and in again.
		prefs("levels").edit().putBoolean("world_unlocked1", true).commit();
		tap(80, 180);
		assertEquals(View.GONE, bannerLayer().getVisibility());
		tap(600, 352);
		tap(1120, 370);
		idle(400);
		// World 2 has one saved result in points1: the tile at 450, 520 opens a level, and the one
		// at 600, 520 does not.
		tap(600, 520);
		assertSame(SceneType.SCENE_LEVELSELECT, type());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(SceneType.SCENE_MENU, type());
		tap(600, 352);
		tap(1120, 370);
		idle(400);
		tap(450, 520);
		assertEquals(SceneType.SCENE_LOADING, type());
	}

	/**
	 * Walks the tree depth first and appends each level-select star sprite's tile index. It stops
	 * descending at 15 digits, so only the first 15 such sprites in tree order count.
	 */
	private static void collectStars(Entity entity, StringBuilder stars) {
		if (entity instanceof TiledSprite
				&& ((TiledSprite) entity).getTextureRegion() == ResourcesManager.getInstance().stars_levelselect_region) {
			stars.append(((TiledSprite) entity).getCurrentTileIndex());
		}
		for (int i = 0; i < entity.getChildCount() && stars.length() < 15; i++) {
			collectStars(entity.getChildByIndex(i), stars);
		}
	}

	@Test
	public void resetLevelsClearsProgressOrCancels() {
		prefs("levels").edit().putString("points0", "100,1;").commit();
		menu();
		tap(600, 352);
		BaseScene select = scene();
		// 1120, 180 opens the reset window. 454 and 746 are 304 plus 150 (cancel) and 304 plus 442
		// (confirm).
		tap(1120, 180);
		idle(300);
		// The window's lower left corner is at 304, 209.5: cancel at x 150, confirm at 442.
		tap(454, 209.5f);
		idle(50);
		assertSame(select, scene());
		assertEquals("100,1;", prefs("levels").getString("points0", ""));
		// Where confirm stood, a cancelled window does nothing.
		tap(746, 209.5f);
		assertEquals("100,1;", prefs("levels").getString("points0", ""));
		tap(1120, 180);
		idle(300);
		tap(746, 209.5f);
		// Confirm wipes every levels preference and builds a new select scene, still of type level
		// select.
		assertTrue(prefs("levels").getAll().isEmpty());
		assertNotSame(select, scene());
		assertEquals(SceneType.SCENE_LEVELSELECT, type());
	}

	@Test
	public void pauseMutesAndResumeRestoresTheSavedVolumes() {
		menu();
		controller.pause();
		assertEquals(0f, engine().getMusicManager().getMasterVolume(), 0);
		assertEquals(0f, engine().getSoundManager().getMasterVolume(), 0);
		assertFalse(engine().isRunning());
		controller.resume();
		assertEquals(0.2f, engine().getMusicManager().getMasterVolume(), 0);
		assertEquals(1f, engine().getSoundManager().getMasterVolume(), 0);
		assertTrue(engine().isRunning());
		// The AppEventsLogger stub logs the app_id string on each activation.
		assertTrue(logs("Facebook").contains("activateApp " + activity.getString(R.string.app_id)));
	}

	@Test
	public void loadingSceneTapsAlternateBetweenLevelSelectAndMenu() {
		start();
		tap(600, 600);
		assertEquals(SceneType.SCENE_LEVELSELECT, type());
		tap(300, 520);
		assertEquals(SceneType.SCENE_LOADING, type());
		tap(600, 600);
		assertEquals(SceneType.SCENE_MENU, type());
		// Waiting shows that the menu does not move on by itself.
		idle(300);
		assertEquals(SceneType.SCENE_MENU, type());
	}

	@Test
	public void legacyProgressIsSplitIntoWorldsAndItsKeyRemoved() {
		// Ten legacy entries fit one world, so all of them go to points0 and points1 stays unset.
		prefs("levels").edit().putString("points", "1,1;2,1;3,1;4,1;5,1;6,1;7,1;8,1;9,1;10,3;").commit();
		menu();
		tap(600, 352);
		assertEquals("1,1;2,1;3,1;4,1;5,1;6,1;7,1;8,1;9,1;10,3;", prefs("levels").getString("points0", ""));
		assertNull(prefs("levels").getString("points1", null));
		assertFalse(prefs("levels").contains("points"));

		StringBuilder fifteen = new StringBuilder();
		for (int i = 1; i <= 15; i++) {
			fifteen.append(i).append(",1;");
		}
		// Writing points again makes the next visit split it anew, and fifteen entries still fill
		// only points0.
		prefs("levels").edit().clear().putString("points", fifteen.toString()).commit();
		tap(80, 180);
		tap(600, 352);
		assertEquals(fifteen.toString(), prefs("levels").getString("points0", ""));
		assertFalse(prefs("levels").contains("points"));
		// substring(4) drops "1,1;", so level 1 becomes 999 points with 3 stars.
		String better = "999,3;" + fifteen.substring(4);
		prefs("levels").edit().putString("points0", better).commit();
		tap(80, 180);
		tap(600, 352);
		// With the legacy key gone, no split runs and the edited points0 stays.
		assertEquals(better, prefs("levels").getString("points0", ""));
	}
}
