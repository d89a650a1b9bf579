/*
 * Builds a level from one line of the levels asset and then plays it frame by frame. The
 * constructor lays out the background, ground, coins, checkpoint, finish and player, then
 * registers an update handler that moves the player each frame until the level ends. A tap sets an
 * upward speed, and step applies gravity and landing, takes coins, sets the checkpoint flag and
 * ends the level. Reaching the finish shows the level complete window, and a fall rebuilds the
 * level through the scene manager. The checkpoint flag lives in the resources manager, so it
 * outlives the scene for the restart.
 */
package com.norsania.thegame.scene;

import android.view.KeyEvent;

import com.norsania.thegame.R;
import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.extras.LevelCompleteWindow;
import com.norsania.thegame.manager.SceneManager;
import com.norsania.thegame.manager.SceneManager.SceneType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * One level: the player runs right by itself and jumps on a tap. Line n of levels.txt is level n,
 * a character a 100-wide column: '=' ground, '_' a gap, 'o' ground under a coin, 'c' ground with
 * the checkpoint, 'F' ground with the finish.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {

	/**
	 * Each level character is a column COLUMN wide, and ground fills y 0 to GROUND_TOP.
	 */
	private static final float COLUMN = 100, GROUND_TOP = 100, COIN_Y = 250;
	// A jump lasts 2 * JUMP / GRAVITY = 0.9 s, so it spans 4.5 columns and rises 202 units.
	private static final float SPEED = 500, JUMP = 900, GRAVITY = 2000;
	private static final int COIN_POINTS = 100;

	private final int level;
	private final List<Sprite> coins = new ArrayList<Sprite>();
	private HUD hud;
	private Text scoreText;
	private Sprite player, checkpoint, finish;
	private float velocityY;
	/**
	 * standing is what lets a tap jump; once set, ended stops the per-frame step for good.
	 */
	private boolean standing = true, ended;
	private int score, maxScore;

	public GameScene(int level) {
		super(level);
		this.level = level;
		// loadLevel ends with setScore, which writes to scoreText, so createScene must have run by
		// this point.
		loadLevel();
	}

	@Override
	public void createScene() {
		hud = new HUD();
		// The placeholder sets the text's capacity, as in the level complete window.
		scoreText = new Text(180, 660, resourcesManager.font, "00000000000000000000", vbom);
		scoreText.setScale(0.7f);
		hud.attachChild(scoreText);
		camera.setHUD(hud);
		setOnSceneTouchListener(this);
	}

	private void loadLevel() {
		String columns = readLevel();
		float width = columns.length() * COLUMN;
		// The background spans the whole level: 30 columns give a 3000-wide sprite centered at x
		// 1500.
		attachChild(new Sprite(width / 2, 352, width, 704, resourcesManager.loadingregion, vbom));
		for (int i = 0; i < columns.length(); i++) {
			char column = columns.charAt(i);
			// Column centers: column 3 sits at 3 * 100 + 50 = 350.
			float x = i * COLUMN + COLUMN / 2;
			if (column == '_') {
				continue;
			}
			// Centered at half its height, so its top lies at GROUND_TOP.
			attachChild(new Sprite(x, GROUND_TOP / 2, COLUMN, GROUND_TOP, resourcesManager.ground_region, vbom));
			if (column == 'o') {
				Sprite coin = new Sprite(x, COIN_Y, resourcesManager.coin_region, vbom);
				coins.add(coin);
				attachChild(coin);
			} else if (column == 'c') {
				checkpoint = onGround(new Sprite(x, 0, resourcesManager.checkpoint_region, vbom));
			} else if (column == 'F') {
				finish = onGround(new Sprite(x, 0, resourcesManager.finish_region, vbom));
			}
		}
		maxScore = coins.size() * COIN_POINTS;
		// A restart after the checkpoint starts on it, otherwise at the center of column 0, x 50;
		// step also reads the checkpoint and finish every frame, so each level line needs a 'c'
		// and an 'F'.
		float start = resourcesManager.checkpointReached ? checkpoint.getX() : COLUMN / 2;
		player = onGround(new Sprite(start, 0, resourcesManager.player_region, vbom));
		setScore(0);
		// The bounds stop the camera, which follows the player, from showing past either end of
		// the level.
		camera.setBounds(0, 0, width, 704);
		camera.setBoundsEnabled(true);
		camera.setChaseEntity(player);
		registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				if (!ended) {
					step(pSecondsElapsed, columns);
				}
			}

			public void reset() {
			}
		});
	}

	private Sprite onGround(Sprite sprite) {
		sprite.setY(GROUND_TOP + sprite.getHeight() / 2);
		attachChild(sprite);
		return sprite;
	}

	private String readLevel() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("levels.txt")));
			try {
				// Skips level - 1 lines, so level 3 is the third line.
				for (int i = 1; i < level; i++) {
					reader.readLine();
				}
				return reader.readLine();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void step(float seconds, String columns) {
		float half = player.getHeight() / 2;
		float feet = player.getY() - half;
		// Once below the ground's top it drops straight down its gap.
		float x = player.getX() + (feet < GROUND_TOP ? 0 : SPEED * seconds);
		velocityY -= GRAVITY * seconds;
		float y = player.getY() + velocityY * seconds;
		// One 16 ms frame moves 500 * 0.016 = 8 units right; x 350 falls in column 3, and past the
		// last column there is no ground.
		int column = (int) (x / COLUMN);
		boolean ground = column < columns.length() && columns.charAt(column) != '_';
		// It lands only from above the ground, so one that fell into a gap keeps falling.
		standing = ground && feet >= GROUND_TOP && y - half <= GROUND_TOP;
		if (standing) {
			y = GROUND_TOP + half;
			velocityY = 0;
		}
		player.setPosition(x, y);
		// A copy is iterated so taken coins can be removed from the list inside the loop.
		for (Sprite coin : new ArrayList<Sprite>(coins)) {
			// Box overlap test: the centers are closer than half the summed widths and half the
			// summed heights.
			if (Math.abs(coin.getX() - x) < (coin.getWidth() + player.getWidth()) / 2
					&& Math.abs(coin.getY() - y) < (coin.getHeight() + player.getHeight()) / 2) {
				coins.remove(coin);
				detachChild(coin);
				setScore(score + COIN_POINTS);
			}
		}
		// Never cleared on a fall, so the restarted level begins at the checkpoint.
		if (x >= checkpoint.getX()) {
			resourcesManager.checkpointReached = true;
		}
		if (x >= finish.getX()) {
			// Setting ended stops later frames; the player is snapped onto the finish.
			ended = true;
			player.setX(finish.getX());
			new LevelCompleteWindow(vbom).display(this, camera, level, score, maxScore);
		} else if (y < -half) {
			ended = true;
			unloadScene();
			// The rebuilt level keeps the game textures and the checkpoint flag.
			SceneManager.getInstance().restartGameScene(engine, level);
		}
	}

	private void setScore(int score) {
		this.score = score;
		scoreText.setText(activity.getString(R.string.score) + ": " + score);
	}

	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Taps count only while on ground, so there is no jump in the air; the event is consumed
		// either way.
		if (pSceneTouchEvent.isActionDown() && standing && !ended) {
			standing = false;
			velocityY = JUMP;
		}
		return true;
	}

	/** Called before the level is left: the HUD is taken off and the scene emptied. */
	public void unloadScene() {
		camera.setHUD(null);
		resourcesManager.unloadScene(this);
	}

	@Override
	public void onBackKeyPressed() {
		// Gives the camera back a fixed 1200 by 704 view, centered and with no chase, before the
		// level select is shown.
		camera.setBounds(0, 0, 1200, 704);
		camera.setChaseEntity(null);
		camera.setCenter(600, 352);
		resourcesManager.unloadGameTextures();
		unloadScene();
		// Cleared so the next entry into any level starts at column 0.
		resourcesManager.checkpointReached = false;
		SceneManager.getInstance().loadLevelSelectScene(engine);
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}
}
