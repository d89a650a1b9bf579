/*
 * Plays real levels through taps on the running game and checks the scene reached, the texts
 * shown, the saved records and the log output. Saved records are strings of "score,stars;" entries
 * per world, so the tests preset them to open later levels.
 */
package com.norsania.thegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.norsania.thegame.extras.LevelCompleteWindow;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager.SceneType;
import com.norsania.thegame.scene.GameScene;

import java.util.Collections;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

public class GameTest extends GameTestBase {

	/**
	 * count levels, each with 100 points and one star, enough to open the level after them.
	 */
	private static String records(int count) {
		return String.join("", Collections.nCopies(count, "100,1;"));
	}

	@Test
	public void playingLevelOneToItsFinishSavesAndShowsTheResult() throws Exception {
		prefs("facebook").edit().putBoolean("connected", true).commit();
		System.setProperty("facebook.firstName", "Ann");
		menu();
		// Play on the menu, then the first slot of the level select.
		tap(600, 352);
		tap(300, 520);
		assertEquals(SceneType.SCENE_LOADING, type());
		// Long enough for the 0.1 s timer that loads the game textures.
		idle(150);
		assertEquals(SceneType.SCENE_GAME, type());
		HUD hud = ResourcesManager.getInstance().camera.getHUD();
		assertTrue(texts(hud).contains("Score: 0"));

		// An unbounded column makes run jump before every gap.
		GameScene game = run(1, Integer.MAX_VALUE);
		assertTrue(texts(hud).contains("Score: 200"));
		LevelCompleteWindow window = window(game);
		assertNotNull(window);
		idle(3000);
		// Level 1 has two coins, both taken: 200 of 200 points, three stars.
		assertTrue(texts(window).contains("Score\t\t\t\n200"));
		assertTrue(texts(window).contains("New high score!"));
		for (int star = 0; star < 3; star++) {
			assertEquals(0, ((TiledSprite) window.getChildByIndex(star)).getCurrentTileIndex());
		}
		assertEquals("200,3;", prefs("levels").getString("points0", ""));
		assertEquals(2, Collections.frequency(logs("Ads"), "interstitial shown"));
		assertTrue(logs("Facebook").toString().contains("name=Ann finished level 1 with score 200 in Ninja Adventure for Android"));

		// The window's buttons on its bottom edge, in camera coordinates: restart, select, next.
		tap(800, 197);
		assertEquals(SceneType.SCENE_LOADING, type());
		idle(150);
		assertEquals(SceneType.SCENE_GAME, type());
		// Next loaded level 2, whose background width is its column count times 100.
		assertEquals(levelColumns(2).length() * 100, levelWidth(), 0);
	}

	private float levelWidth() {
		// The background is the first child and spans the level's width.
		return ((GameScene) scene()).getChildByIndex(0).getWidth();
	}

	@Test
	public void aWorseResultKeepsTheBestAndRestartPlaysTheLevelAgain() throws Exception {
		prefs("levels").edit().putString("points0", "300,3;").commit();
		menu();
		playLevel(1);
		GameScene game = run(1, Integer.MAX_VALUE);
		idle(3000);
		assertTrue(texts(window(game)).contains("High score 300"));
		assertEquals("300,3;", prefs("levels").getString("points0", ""));
		// Restart builds a new game scene directly, with no loading scene between.
		tap(400, 197);
		assertEquals(SceneType.SCENE_GAME, type());
		assertNotSame(game, scene());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(SceneType.SCENE_LEVELSELECT, type());
	}

	@Test
	public void aFallRestartsTheLevelAtItsStartOrItsCheckpoint() throws Exception {
		menu();
		playLevel(1);
		// With no jumps, the player falls into the first gap, before the checkpoint, and starts
		// again at the center of column 0.
		GameScene game = run(1, 0);
		assertNotSame(game, scene());
		assertEquals(50, player((GameScene) scene()).getX(), 0);
		assertFalse(ResourcesManager.getInstance().checkpointReached);

		int checkpoint = levelColumns(1).indexOf('c');
		// Jumping only up to the checkpoint, the player passes it and falls into a later gap, so
		// the new level starts on it.
		game = run(1, checkpoint);
		assertNotSame(game, scene());
		assertTrue(ResourcesManager.getInstance().checkpointReached);
		assertEquals(checkpoint * 100 + 50, player((GameScene) scene()).getX(), 0);
	}

	@Test
	public void completingLevelFifteenOpensTheSecondWorld() throws Exception {
		prefs("levels").edit().putString("points0", records(14)).commit();
		menu();
		playLevel(15);
		GameScene game = run(15, Integer.MAX_VALUE);
		idle(3000);
		assertNotNull(window(game));
		tap(600, 197);
		assertEquals(SceneType.SCENE_LEVELSELECT, type());
		// The arrow pages to the second world, whose first slot, level 16, now opens.
		tap(1120, 370);
		idle(400);
		tap(300, 520);
		assertEquals(SceneType.SCENE_LOADING, type());
	}

	@Test
	public void nextAfterTheLastLevelLeadsToTheLevelSelect() throws Exception {
		// Four worlds of 15: levels 1 to 59 hold records and worlds 1 to 3 are open, so level 60
		// can be chosen.
		prefs("levels").edit().putString("points0", records(15)).putString("points1", records(15))
				.putString("points2", records(15)).putString("points3", records(14)).putBoolean("world_unlocked1", true)
				.putBoolean("world_unlocked2", true).putBoolean("world_unlocked3", true).commit();
		menu();
		playLevel(60);
		GameScene game = run(60, Integer.MAX_VALUE);
		idle(3000);
		assertNotNull(window(game));
		// Next after the last level goes to the level select rather than loading level 61.
		tap(800, 197);
		assertEquals(SceneType.SCENE_LEVELSELECT, type());
	}
}
