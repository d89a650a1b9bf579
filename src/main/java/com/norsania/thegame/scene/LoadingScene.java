/*
 * Shows the full-screen loading backdrop with the localised loading text centred on it, and
 * switches scenes through the SceneManager on touch. The touch listener keeps its own counter, so
 * successive touches alternate between loading the level select and loading the menu.
 */
package com.norsania.thegame.scene;

import android.util.Log;
import android.view.KeyEvent;

import com.norsania.thegame.R;
import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.manager.SceneManager;
import com.norsania.thegame.manager.SceneManager.SceneType;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class LoadingScene extends BaseScene {

	@Override
	public void createScene() {
		// Same 1200 by 704 backdrop as the other scenes, with dithering enabled before each draw.
		Sprite ss = new Sprite(600,
				352, 1200,
				704, resourcesManager.loadingregion,
				vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(ss);
		Text text = new Text(600,
				352, resourcesManager.fontLoad,
				activity.getString(R.string.loading), vbom);
		attachChild(text);

		// alternates between the level select and the menu on each touch
		this.setOnSceneTouchListener(new IOnSceneTouchListener() {
			// Counts touches seen by this listener; starting at 0, the first touch loads the level
			// select, the second the menu, and so on.
			int i = 0;

			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				if (i % 2 == 0) {
					SceneManager.getInstance().loadLevelSelectScene(engine);
					Log.e("LoadingScene", "load level");
					i++;
				} else {
					SceneManager.getInstance().loadMenuScene(engine);
					Log.e("LoadingScene", "load menu");
					i++;
				}
				// Returning false leaves the event marked as not handled.
				return false;
			}
		});
	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene() {

	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}

}
