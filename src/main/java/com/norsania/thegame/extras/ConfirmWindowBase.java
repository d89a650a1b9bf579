/*
 * Builds a dialog sprite that asks before wiping saved level progress. The constructor builds the
 * frame and its confirm and cancel buttons. display adds the title, centres the dialog on the
 * camera, scales it in, attaches it to the scene and registers the buttons there for touches.
 * Confirming clears the "levels" preferences, unloads the scene and opens level select. Cancelling
 * detaches the dialog and its touch areas on the update thread and puts the passed entity back at
 * y 0.
 */
package com.norsania.thegame.extras;

import android.content.SharedPreferences;

import com.norsania.thegame.R;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class ConfirmWindowBase extends Sprite {

	
private String bestScore = "0";	
private TiledSprite star1, star2, star3;
private Entity all;
private ButtonSprite confirmButton, cancelButton;
	/**
	 * The frame size is fixed at 592 by 285 and the sprite starts at the origin until display
	 * moves it; all is kept so cancel can reset its y.
	 */
	public ConfirmWindowBase(VertexBufferObjectManager pSpriteVertexBufferObject,Scene scene, Entity all) {
		super(0, 0, 592, 285, 
				ResourcesManager.getInstance().exitdialog_region, pSpriteVertexBufferObject);
this.all = all;
		attachButtons(ResourcesManager.getInstance(), scene);
	}
        
       

	/**
	 * Both buttons are children of this sprite, so their positions (x 442 and 150, y 0) are
	 * relative to the dialog; each handler returns true so the touch is consumed.
	 */
	private void attachButtons(final ResourcesManager rmanager, final Scene scene) {
		final VertexBufferObjectManager pSpriteVertexBufferObject = rmanager.vbom;

		confirmButton = new ButtonSprite(442, 0, rmanager.confirmbutton_region, pSpriteVertexBufferObject) {
                    
                    boolean canExecute=false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				// The superclass runs first so the button's pressed look still updates; its return
				// value is ignored.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionUp())
                                {
                                    // Clearing the whole "levels" file drops every stored score
                                    // group and world unlock kept there; commit writes it
                                    // synchronously before the scene switch below.
                                    SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", ResourcesManager.getInstance().activity.MODE_PRIVATE);
                                    prefs.edit().clear().commit();                                  
                                    ResourcesManager.getInstance().unloadScene(scene);
                                    SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
                                }
                                else if (pSceneTouchEvent.isActionDown()) 
                                {
                                    // The sound plays on press, while the action waits for
                                    // release.
                                    ResourcesManager.getInstance().bubble_sound.play();
                                }
				return true;
			}
		};
		cancelButton = new ButtonSprite(150, 0, rmanager.cancelbutton_region, pSpriteVertexBufferObject) {
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionUp())
                                {
                                    // The detach runs on the update thread so the scene graph is
                                    // not changed while it is being updated or drawn.
                                    rmanager.engine.runOnUpdateThread(new Runnable() {
			
			                              public void run() {
                                                        scene.detachChild(ConfirmWindowBase.this);
                                                        scene.unregisterTouchArea(confirmButton);
                                                        scene.unregisterTouchArea(cancelButton);
			                                 all.setY(0);
			                                   }
			     });

				}
                                else if (pSceneTouchEvent.isActionDown()) 
                                {
                                    ResourcesManager.getInstance().bubble_sound.play();
                                }
				return true;
			}
		};
		
		attachChild(confirmButton);
		attachChild(cancelButton);
	}

	/**
	 * Each call creates and attaches another title Text, so the dialog should be displayed once
	 * per instance.
	 */
	public void display(Scene scene, Camera camera) {

		
	
		Text Titletext;
		
		Titletext = new Text(296, 160, ResourcesManager.getInstance().font,
				ResourcesManager.getInstance().activity.getString(R.string.clearlevels), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		Titletext.setScale(0.85f);
		
		attachChild(Titletext);
		
		// Clearing the HUD and chase entity stops the camera from moving, so the centre read next
		// stays where the dialog is placed.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		setPosition(camera.getCenterX(), camera.getCenterY());
		
		// Grows the dialog from scale 0 to 1 over 0.2 seconds.
		registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
		// Touch areas go on the scene, not this sprite, while the window is shown; cancel
		// unregisters them.
		scene.registerTouchArea(confirmButton);
		scene.registerTouchArea(cancelButton);
		scene.attachChild(this);
	}

	

}
