/*
 * Implements a transparent child scene used for two prompts, chosen by the type flag: a
 * store-rating request, or Facebook connect or disconnect. The constructor builds a frame, two
 * buttons registered on this scene and a title, then calls display. display picks the title from
 * type and the stored "connected" flag, then positions and scales the dialog. Confirm acts
 * according to type and connected; cancel adds 3 to the stored "when_show_rate_dialog" counter.
 * Both buttons finish by making all the parent scene's child scene.
 */
package com.norsania.thegame.extras;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.norsania.thegame.FacebookManager;
import com.norsania.thegame.R;
import com.norsania.thegame.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class FacebookConnect extends Scene {

	
private String bestScore = "0";
private MenuScene all;	
        private SharedPreferences facebookPrefs;
private TiledSprite star1, star2, star3;
private boolean connected = false;
private ButtonSprite confirmButton, cancelButton;
private Text Titletext;
private Sprite frame;
private boolean displayed = false;
private boolean type = false;

	/**
	 * The background is disabled so the scene beneath stays visible. Binding on action down sends
	 * the rest of a touch to the button it started on, even if the finger slides off.
	 */
	public FacebookConnect(VertexBufferObjectManager pSpriteVertexBufferObject,final Scene scene, MenuScene all, boolean type) {
		
		this.all = all;
		this.setBackgroundEnabled(false);
                // The "facebook" preferences also hold the "connected" and "fff" flags that
                // LevelCompleteWindow reads when posting scores.
                facebookPrefs = ResourcesManager.getInstance().activity.getSharedPreferences("facebook", ResourcesManager.getInstance().activity.MODE_PRIVATE);
		 this.setTouchAreaBindingOnActionDownEnabled(true);

		 frame = new Sprite(0,0, ResourcesManager.getInstance().exitdialog_region, pSpriteVertexBufferObject);
		 this.attachChild(frame);


		// The title must exist before display runs, because display sets its text.
		attachButtons(ResourcesManager.getInstance(), scene);
		
		Titletext = new Text(0, 25, ResourcesManager.getInstance().font,
				"##############################################################################################", new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		Titletext.setScale(0.58f);
		this.attachChild(Titletext);
		// The constructor's type reaches the field only through display; until then the field is
		// false.
		display(scene, ResourcesManager.getInstance().camera, type);
	}
	
	

	private void attachButtons(final ResourcesManager rmanager, final Scene scene) {
		final VertexBufferObjectManager pSpriteVertexBufferObject = rmanager.vbom;

		confirmButton = new ButtonSprite(294, 0, rmanager.confirmbutton_region, pSpriteVertexBufferObject) {
                    
                    boolean canExecute=false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				// The action runs before the superclass call, whose result is then returned as the
				// touch result.
				if(pSceneTouchEvent.isActionUp()) {
					
                                            // When type is true, confirm opens the store page for
                                            // this app's package via a market URI, then records
                                            // "rate_accepted" as true.
                                            if(type){
                                            ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
		                                        + ResourcesManager.getInstance().activity.getPackageName())));
						scene.setChildScene(all);
                                                
                                                facebookPrefs.edit().putBoolean("rate_accepted", true).commit(); 
                                            }
                                            else if(connected==true) {
                                                facebookPrefs.edit().putBoolean("connected", false).commit();
						scene.setChildScene(all);
                                                
					}
					else {
						FacebookManager.getInstance().checkUserLoggedIn();
						scene.setChildScene(all);
					
					}
                                    
                                }
                                else if (pSceneTouchEvent.isActionDown()) 
                                {
                                    ResourcesManager.getInstance().bubble_sound.play();
                                }

				
				return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		 cancelButton = new ButtonSprite(580, 275, rmanager.cancelbutton_region, pSpriteVertexBufferObject) {
			
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				
                                if(pSceneTouchEvent.isActionUp())
                                {
				rmanager.engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
                        // Reads the counter, defaulting to 0 when absent, and stores it plus 3;
                        // for example 5 becomes 8. This happens on cancel for both prompt types.
                        facebookPrefs.edit().putInt("when_show_rate_dialog", facebookPrefs.getInt("when_show_rate_dialog", 0)+3).commit();
			scene.setChildScene(all);						
			}
		});
					

				}
                                else if (pSceneTouchEvent.isActionDown()) 
                                {
                                    ResourcesManager.getInstance().bubble_sound.play();
                                }
				return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		cancelButton.setScale(0.42f);
		// The buttons hang on the frame, so their coordinates are relative to it. They are
		// registered on this scene, where touches arrive.
		frame.attachChild(confirmButton);
		frame.attachChild(cancelButton);
		
		this.registerTouchArea(confirmButton);
		this.registerTouchArea(cancelButton);
	}

	/**
	 * connected is reset on each call and rebuilt from the stored flag, so confirm follows the
	 * latest saved state. When type is true, the rate text overrides either Facebook text.
	 */
	public void display(Scene scene, Camera camera, boolean type) {
                this.type = type;
                connected = false;
                String text = ResourcesManager.getInstance().activity.getString(R.string.fbconnect);
                if(facebookPrefs.getBoolean("connected", false)==true){
                    connected = true;
                    text = ResourcesManager.getInstance().activity.getString(R.string.fbdisconnect);
                }
                if(type)    {    text = ResourcesManager.getInstance().activity.getString(R.string.rate); }
		Titletext.setText(text);
		
           
		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		// The dialog is offset 20 units on y from the camera centre and grows from scale 0 to 1
		// over 0.2 seconds.
		setPosition(camera.getCenterX(), camera.getCenterY()+20);
		
		registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
	}
	

}
