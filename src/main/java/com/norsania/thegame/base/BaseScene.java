/*
 * Abstract base for the game's scenes. Each constructor copies the shared engine, activity, vertex
 * buffer manager and camera from the ResourcesManager singleton into protected fields, then calls
 * createScene. Subclasses can therefore build their content with those fields already set.
 */
package com.norsania.thegame.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected BoundCamera camera;

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// createScene runs from inside the superclass constructor, before subclass field
		// initializers and constructor bodies run, so it can rely only on the fields assigned just
		// above.
		createScene();
	}
        
        public BaseScene(int lvl) {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		createScene();
	}



	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
        public abstract boolean onKeyPressed(final int keyCode, KeyEvent event) ;
}
