package com.norsania.thegame.manager;

import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.scene.GameScene;
import com.norsania.thegame.scene.LevelSelectScene;
import com.norsania.thegame.scene.LoadingScene;
import com.norsania.thegame.scene.MainMenuScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Singleton that switches the engine between the scenes; the loading scene is the splash and is
 * shown again while a level's textures load.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();
	/**
	 * A level number above this, such as "next" after the last level, leads to the level select
	 * instead.
	 */
	private static final int LAST_LEVEL = 60;

	private BaseScene loadingScene;
	private BaseScene currentScene;

	public enum SceneType {
		SCENE_LOADING, SCENE_MENU, SCENE_LEVELSELECT, SCENE_GAME
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	/**
	 * Keeps currentScene in step with the engine, so getCurrentScene and the loading check below
	 * agree with what is shown.
	 */
	private void setScene(BaseScene scene) {
		currentScene = scene;
		ResourcesManager.getInstance().engine.setScene(scene);
	}

	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		ResourcesManager.getInstance().loadSplashScreen();
		loadingScene = new LoadingScene();
		// The engine takes its first scene through the callback, not through setScene.
		currentScene = loadingScene;
		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);
	}

	public void createMenuScene() {
		ResourcesManager.getInstance().loadMenuResources();
		setScene(new MainMenuScene());
	}

	public void loadMenuScene(Engine engine) {
		createMenuScene();
	}

	// A new level select each time, so it shows the progress saved since.
	public void loadLevelSelectScene(Engine engine) {
		ResourcesManager.getInstance().loadLevelSelectResources();
		setScene(new LevelSelectScene());
	}

	public void loadGameScene(final Engine engine, final int level) {
		if (level > LAST_LEVEL) {
			loadLevelSelectScene(engine);
			return;
		}
		// The loading scene is set first and the textures load 0.1 s later on the update thread.
		// The loading scene is therefore drawn before the slow load holds up updates.
		setScene(loadingScene);
		engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Removes the spent timer so the load runs once.
				engine.unregisterUpdateHandler(pTimerHandler);
				ResourcesManager.getInstance().loadGameResources();
				// A tap on the loading scene may have left it meanwhile.
				if (currentScene == loadingScene) {
					setScene(new GameScene(level));
				}
			}
		}));
	}

	// The game textures stay loaded.
	public void restartGameScene(Engine engine, int level) {
		// Skips the loading scene and texture load, because a restart only happens from a running
		// level.
		setScene(new GameScene(level));
	}
}
