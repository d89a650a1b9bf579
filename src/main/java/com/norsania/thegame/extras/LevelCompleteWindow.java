/*
 * Shows the level-complete panel: it saves the new score and star rating in the "levels"
 * preferences, counts the score up while lighting stars, and offers restart, level select and
 * next-level buttons. The constructor makes the 700 by 470 panel with three star tiles and scales
 * it in from zero. display updates storage, builds the texts and buttons, registers touch areas on
 * the GameScene and attaches itself. When the count ends, it shows the best-score line, may post
 * the score through FacebookManager and shows an interstitial. Each button resets the camera,
 * unloads the scene and clears checkpointReached before SceneManager loads the next scene.
 */
package com.norsania.thegame.extras;

import android.content.SharedPreferences;

import com.norsania.thegame.FacebookManager;
import com.norsania.thegame.R;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;
import com.norsania.thegame.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class LevelCompleteWindow extends Sprite {

	
private String bestScore = "0";	
private TiledSprite star1, star2, star3;

	/**
	 * Setting scale to 0 first keeps the panel invisible until the modifier grows it to 1 over 0.2
	 * seconds, once the panel is updated as part of a scene.
	 */
	public LevelCompleteWindow(VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(0, 0, 700, 470, 
				ResourcesManager.getInstance().complete_window_region, pSpriteVertexBufferObject);
		setScale(0);
		attachStars(pSpriteVertexBufferObject);
		registerEntityModifier(new ScaleModifier(0.2f, 0, 1));
	}

	/**
	 * Three tiles from one region sit at x 400, 500 and 600. display uses tile 0 for a reached
	 * threshold and tile 1 for one not reached.
	 */
	private void attachStars(VertexBufferObjectManager pSpriteVertexBufferObject) {
		star1 = new TiledSprite(400, 250, 
				ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);
		star2 = new TiledSprite(500, 250, 
				ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);
		star3 = new TiledSprite(600, 250, 
				ResourcesManager.getInstance().complete_stars_region, pSpriteVertexBufferObject);
		attachChild(star1);
		attachChild(star2);
		attachChild(star3);
                
                
		
	}

	/**
	 * In each button, canExecute is set on press and checked on release, so a release acts only if
	 * that same button saw the press.
	 */
	private void attachButtons(final ResourcesManager rmanager, final GameScene scene, final int currentLevel) {
		final VertexBufferObjectManager pSpriteVertexBufferObject = rmanager.vbom;

		ButtonSprite restart = new ButtonSprite(150, 0, rmanager.restart_button_region, pSpriteVertexBufferObject) {
                    
                    boolean canExecute=false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()) 
                                {
                                    ResourcesManager.getInstance().bubble_sound.play();
                                    canExecute = true;
                                }
                                
                                else if(pSceneTouchEvent.isActionUp())
                                {
                                    if(canExecute)
                                    {
                                        // Restart resets bounds to 1200 by 704 and centres at 600,
                                        // 352. Unlike the other two buttons, it does not unload
                                        // game textures before reloading the same level.
                                        rmanager.camera.setBounds(0, 0, 1200, 704);
                                        rmanager.camera.setChaseEntity(null);
                                        rmanager.camera.setCenter(600, 352);
                                        scene.unloadScene();
                                        ResourcesManager.getInstance().checkpointReached=false;
                                        SceneManager.getInstance().restartGameScene(rmanager.engine, currentLevel);
                                    }
                                }
				return true;
			}
		};
		ButtonSprite select = new ButtonSprite(350, 0, rmanager.selectlevel_button_region, pSpriteVertexBufferObject) {
                    boolean canExecute=false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()) 
                                {
                                    ResourcesManager.getInstance().bubble_sound.play();
                                    canExecute = true;
                                }
                                else if(pSceneTouchEvent.isActionUp())
                                {
                                    if(canExecute)
                                    {
                                        // Level select also clears the HUD and centres the camera
                                        // lower, at 600, 240, before unloading textures and the
                                        // scene.
                                        rmanager.camera.setHUD(null);
                                        rmanager.camera.setBounds(0, 0, 1200, 704);
                                        rmanager.camera.setChaseEntity(null);
                                        rmanager.camera.setCenter(600, 240);
                                        
                                        ResourcesManager.getInstance().unloadGameTextures();
                                        scene.unloadScene();
                                        ResourcesManager.getInstance().checkpointReached=false;
                                        SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
                                    }
                                }

				return true;
			}
		};
		ButtonSprite nextlvl = new ButtonSprite(550, 0, rmanager.arrow150_button_region, pSpriteVertexBufferObject) {
                    boolean canExecute=false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()) 
                                {
                                    ResourcesManager.getInstance().bubble_sound.play();
                                    canExecute = true;
                                }
                                else if(pSceneTouchEvent.isActionUp())
                                {
                                    if(canExecute)
                                    {
                                        rmanager.camera.setBounds(0, 0, 1200, 704);
                                        rmanager.camera.setChaseEntity(null);
                                        rmanager.camera.setCenter(600, 352);
                                        ResourcesManager.getInstance().unloadGameTextures();
                                        scene.unloadScene();
                                        ResourcesManager.getInstance().checkpointReached=false;
                                        // Loads the level numbered one above the one just
                                        // completed.
                                        SceneManager.getInstance().loadGameScene(rmanager.engine, currentLevel+1);
                                    }
                                 }
				return true;
			}
		};
		attachChild(restart);
		attachChild(select);
		attachChild(nextlvl);
		// The buttons are children of this sprite, but touches are dispatched by the scene, so
		// they are registered there.
		scene.registerTouchArea(restart);
		scene.registerTouchArea(select);
		scene.registerTouchArea(nextlvl);
	}

	/**
	 * Each call creates new texts and buttons, so it is meant to run once per panel. The score
	 * update happens before any drawing.
	 */
	public void display(final GameScene scene, Camera camera, final int currentLevel, final int score, final int maxScore) {
		
		bestScore = "0";
                
                // Each key holds 15 levels as "score,stars;" entries
                SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", ResourcesManager.getInstance().activity.MODE_PRIVATE);
                // The key suffix is the 0-based group; for example, level 17 gives (17-1)/15 = 1,
                // so the key is "points1". A missing key reads as an empty string.
                String points = prefs.getString("points"+((currentLevel-1)/15), "");
                 
                
                   // Splitting drops the trailing separator: "120,2;90,3;" gives two entries, and
                   // an empty string gives one empty entry.
                   String[] entries = points.split(";");
                   
                   // The 1-based slot within the group; level 17 gives 2.
                   int slot = ((currentLevel-1)%15)+1; 
                   // The no-entry case covers an empty group or fewer entries than slot. The new
                   // entry is appended, so it lands at position slot only when every earlier slot
                   // in the group is already filled.
                   if(entries.length<slot || entries[0].equals(""))
                   {
                       // One star by default. At least 60% of maxScore gives 2 and at least 80%
                       // gives 3; with maxScore 1000, a score of 650 gives 2 and 800 gives 3.
                       String stars = "1";  
                       
                                if(score >= maxScore*6.0f/10.0f){
                                    stars = "2";
                                    if(score >= maxScore*(8.0f)/10.0f)
                                    {
                                        stars = "3";    
                                    }
                                }
                       
                       points = points + score+","+stars+";";
                   }
                   
                   else    
                   { 
                       
                       // The stored best is the part before the comma in this slot's entry, at
                       // index slot-1. It is replaced only by a strictly higher score.
                       bestScore = entries[(currentLevel-1)%15].split(",")[0]; 
                       if(score > Integer.valueOf(bestScore))
                       {
                           String stars = "1";
                            // This branch gives 3 stars from 75%; with maxScore 1000, a score of
                            // 750 gives 3.
                            if(score >= maxScore*6.0f/10.0f){
                                    stars = "2";
                                    if(score >= maxScore*7.5f/10.0f)
                                    {
                                        stars = "3";    
                                    }
                                }
                          
                           
                       // The group string is rebuilt with a ";" after every entry, which keeps the
                       // format that the split above reads.
                       entries[(currentLevel-1)%15] = score+","+stars;
                       points="";
                       for (String lvl : entries) {
                            points = points + lvl+";";
                           }
                       }
                      }
                   
                   // The group is written back on every completion, even when nothing in it
                   // changed.
                   prefs.edit().putString("points"+((currentLevel-1)/15), points).commit();
                   // The last level of a world opens the next world.
                   if(currentLevel%15==0) prefs.edit().putBoolean("world_unlocked"+(currentLevel/15), true).commit();
		// star1 always shows as reached; star2 and star3 start unreached and are switched by the
		// counter as it passes each threshold.
		star1.setCurrentTileIndex(0);
		star2.setCurrentTileIndex(1);
		star3.setCurrentTileIndex(1);
		
                 
		Text Titletext = new Text(350, 410, ResourcesManager.getInstance().font,ResourcesManager.getInstance().activity.getString(R.string.levelcomplete),new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
                
		Titletext.setScale(0.85f);
                
		attachChild(Titletext);
			
		final Text text = new Text(220, 270, ResourcesManager.getInstance().font,
				"00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		text.setScale(0.85f);
		text.setText("0");
		attachChild(text);
		
		final Text textBest = new Text(350, 140, ResourcesManager.getInstance().font,
				"00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		textBest.setScale(0.7f);
		textBest.setText("");
		attachChild(textBest);
				
		// Every 0.05 seconds the counter rises by score/40 (at least 1), so the count takes about
		// 40 ticks. For example, score 800 rises by 20 per tick, reaching 800 at tick 40 and
		// passing it at tick 41.
		text.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
					int increase = Math.max(1, score/40);
					int counter = 0;
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				counter = counter + increase;
                                
				// Stars use the counter capped at score, lighting star2 at 60% and star3 at 80% of
				// maxScore, so the display follows the count rather than the stored rating.
				if(Math.min(counter, score)>=maxScore*6.0f/10.0f)
                                { 
                                   star2.setCurrentTileIndex(0);
                                   
                                   if(Math.min(counter, score)>=maxScore*(8.0f)/10.0f)
                                   { 
                                     star3.setCurrentTileIndex(0);
                                     
                                   }
                                }
				// Once the counter passes score it is clamped, so the last text shows exactly
				// score. With score 0, the first tick gives counter 1, which is clamped to 0 at
				// once.
				if(counter>score){
					counter = score;
                                        
					// bestScore stays "0" when no stored entry existed, so any positive first
					// score shows the new-high text.
					if(score>Integer.parseInt(bestScore))
					{
						textBest.setText(ResourcesManager.getInstance().activity.getString(R.string.newhigh));
					}		
					else
					{
						textBest.setText(ResourcesManager.getInstance().activity.getString(R.string.highscore)+" "+Integer.parseInt(bestScore));
					}
					// Removing the timer makes this end branch run once; the rest of this tick,
					// including the final score text, still runs.
					text.clearUpdateHandlers();
                                        SharedPreferences facebookPrefs = ResourcesManager.getInstance().activity.getSharedPreferences("facebook", ResourcesManager.getInstance().activity.MODE_PRIVATE);
                                // The score is posted when connected, or once on the first completion, which
                                // asks for the login; "fff" marks that first post.
                                if(facebookPrefs.getBoolean("connected", false)==true || facebookPrefs.getBoolean("fff", false)==false){
                                facebookPrefs.edit().putBoolean("fff", true).commit();	
                                FacebookManager.getInstance().postScore(String.valueOf(score), String.valueOf(currentLevel));
                                }
				// The interstitial is requested on each completion, after the count finishes.
				ResourcesManager.getInstance().activity.showInterstitial();
				}
				
				// Each tick, including the last, rewrites the score line with the current counter.
				text.setText(ResourcesManager.getInstance().activity.getString(R.string.score)+"\t\t\t\n"+counter);
			}
		}));
		
		attachButtons(ResourcesManager.getInstance(), scene, currentLevel);

		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		// The panel is offset 80 units on y from the camera centre.
		setPosition(camera.getCenterX(), camera.getCenterY()+80);
		
                scene.registerTouchArea(star1);
		
		// The panel is attached last, so it appears only after its texts, timer and buttons are in
		// place.
		scene.attachChild(this);
	}
	

}
