/*
 * Builds the level-select screen: a back and reset pair that stays fixed over four side-by-side
 * pages, each with fifteen level buttons, and progress read from the "levels" preferences.
 * createScene builds the background and then createLevels. createLevels first moves any legacy
 * single "points" entry into per-world "pointsK" entries, then reads each world's entry to decide
 * which buttons are locked, numbered, castle-marked or starred. The page arrows slide one shared
 * entity by 1200 units per page, while the back and reset buttons sit on the outer root so they
 * stay put. Leaving for the menu or a level goes through the resource and scene managers.
 */
package com.norsania.thegame.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.extras.ConfirmWindowBase;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;
import com.norsania.thegame.manager.SceneManager.SceneType;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class LevelSelectScene extends BaseScene
{

	/**
	 * Root of all on-screen content except the background; the reset button moves it off-screen
	 * while the confirm window is shown.
	 */
	private Entity all;
	private ConfirmWindowBase confirm;
	private Music music;
	private Sprite splash;

	@Override
	public void createScene()
	{

		resourcesManager.activity.setAdVisible(true);
		all = new Entity();
		// The confirm window is built before the buttons that call display on it, since their
		// handlers capture this field.
		confirm = new ConfirmWindowBase(vbom, this, all);
		createBackground();
		createLevels();
		music = ResourcesManager.getInstance().menu_music;
		music.play();
	}

	private void createBackground()
	{

		// Full-screen 1200 by 704 backdrop centred at (600, 352); dithering is switched on just
		// before each draw.
		attachChild(new Sprite(600, 352,
				1200, 704,
				resourcesManager.loadingregion, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});

	}

	/**
	 * Makes the content root visible again.
	 */
	public void cancelButton()
	{
		all.setVisible(true);
	}

	private void createLevels()
	{

		// Holds every page; page k sits at X offset k*1200, so moving this entity's X to -k*1200
		// shows world k.
		final Entity entity = new Entity();
		ButtonSprite backbutton = new ButtonSprite(80, 180, resourcesManager.back_button_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				// The super call keeps the button's pressed and normal look in step; the handler
				// always returns true so the touch is consumed.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp())
				{
					// Textures and this scene are released before the menu is loaded.
					resourcesManager.activity.setAdVisible(false);
					ResourcesManager.getInstance().unloadLevelSelectTextures();
					resourcesManager.unloadScene(LevelSelectScene.this);
					SceneManager.getInstance().loadMenuScene(engine);
				}
				else if (pSceneTouchEvent.isActionDown())
				{
					resourcesManager.bubble_sound.play();
				}
				return true;
			}
		};

		// Attached to the root rather than the sliding entity, so it stays in place when pages
		// change.
		all.attachChild(backbutton);
		this.registerTouchArea(backbutton);

		ButtonSprite resetbutton = new ButtonSprite(1120, 180, resourcesManager.resetlevels_button_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp())
				{
					confirm.display(LevelSelectScene.this, camera);
					// The root is pushed to Y -1000 instead of being hidden, which moves every
					// button off-screen while the confirm window is up.
					all.setY(-1000);

				}
				else if (pSceneTouchEvent.isActionDown())
				{
					resourcesManager.bubble_sound.play();
				}
				return true;
			}
		};

		all.attachChild(resetbutton);
		this.registerTouchArea(resetbutton);

		final int worlds_count = 4; // number of worlds
		SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// An empty default means there is no legacy entry, and the migration below is skipped.
		String points = prefs.getString("points", "");

		// split the old single "points" entry into per-world entries
		if (points.length() > 0)
		{
			// Entries 0 to 14 go to "points0" and every later one to "points1"; with 20 entries,
			// i=14 writes the first 15 and i=19 writes the other 5, while 8 entries are all
			// written to "points0" at i=7.
			String[] parts = points.split(";");
			String new_ = "";
			for (int i = 0; i < parts.length; i++)
			{
				new_ += parts[i] + ";";
				if (i == 14 || i == parts.length - 1)
				{
					prefs.edit().putString(i <= 14 ? "points0" : "points1", new_).commit();
					new_ = "";
				}
			}
			// Removing the old key means the migration runs only once.
			prefs.edit().remove("points").commit();
		}

		// world switch buttons
		for (int k = 0; k < worlds_count; k++)
		{
			// Copied to a final local so the anonymous handlers keep this page's index.
			final int page = k;

			if (k > 0)
			{
				// Left arrow on every page but the first; it slides to the previous page, so from
				// page 2 the target X is -1200.
				ButtonSprite prevB = new ButtonSprite(k * 1200 + 80, 370, resourcesManager.change_button_region, vbom)
				{
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY)
					{

						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						if (pSceneTouchEvent.isActionUp())
						{
							// The slide ends on the grid even when it starts from the X of a
							// slide still running.
							entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), -(page - 1) * 1200,
									EaseStrongOut.getInstance()));
						}
						else if (pSceneTouchEvent.isActionDown())
						{
							resourcesManager.bubble_sound.play();
						}
						return true;
					}
				};
				entity.attachChild(prevB);
				this.registerTouchArea(prevB);
			}

			// The last page gets no next button.
			if (k < worlds_count - 1)
			{
				ButtonSprite nextB = new ButtonSprite(k * 1200 + 1120, 370, resourcesManager.change_button_region, vbom)
				{
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY)
					{

						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						if (pSceneTouchEvent.isActionUp())
						{
							// Slides to the next page; from page 1 the target X is -2400.
							entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), -(page + 1) * 1200,
									EaseStrongOut.getInstance()));
						}
						else if (pSceneTouchEvent.isActionDown())
						{
							resourcesManager.bubble_sound.play();
						}
						return true;
					}
				};

				// Flipped so the shared arrow image points right.
				nextB.setFlippedHorizontal(true);
				entity.attachChild(nextB);
				this.registerTouchArea(nextB);

			}

			Sprite frame = new Sprite(k * 1200 + 600, 403, resourcesManager.levelselect_frame_region, vbom);
			entity.attachChild(frame);

			// Range label per page, e.g. "1 - 15" on page 0 and "46 - 60" on page 3.
			Text text = new Text(k * 1200 + 385, 640, resourcesManager.font, (k * 15 + 1) + " - "
					+ (k * 15 + 15), vbom);
			text.setScale(0.75f);
			entity.attachChild(text);

			// logika a b es c szinek & csillagok
			String points1 = prefs.getString("points" + k, "");
			// Entries are separated by ";" and their second comma field is the star count; an
			// empty string still splits into one empty element, so a world with no progress gives
			// length 1.
			String[] parts1 = points1.split(";");
			for (int j = 0; j < 3; j++)
			{
				for (int i = 0; i < 5; i++)
				{
					final int jj = j;
					final int ii = i;
					// Five columns by three rows at X 300 to 900 and Y 520, 370, 220, row j=0 on
					// top; the level number is k*15 + i+1 + j*5, so k=1, i=2, j=1 gives 23.
					ButtonSprite but = new ButtonSprite(k * 1200 + 300 + i * 150, 520 - j * 150,
							resourcesManager.blank_button_region, vbom)
					{

						// Set on ACTION_DOWN so that ACTION_UP launches a level only when the
						// press started on this button.
						boolean canExecute = false;

						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
								float pTouchAreaLocalY)
						{

							super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
							switch (pSceneTouchEvent.getAction())
							{
								case TouchEvent.ACTION_DOWN:
									resourcesManager.bubble_sound.play();
									canExecute = true;
									break;
								case TouchEvent.ACTION_UP:
									if (canExecute)
									{
										// Menu music is paused and rewound before switching to the
										// game scene.
										music.pause();
										music.seekTo(0);
										resourcesManager.unloadScene(LevelSelectScene.this);
										SceneManager.getInstance().loadGameScene(engine, page * 15 + (ii + 1) + jj * 5);
									}
									break;
								default:
									// Moves and other actions are reported as not handled.
									return false;
							}
							return true;
						}
					};
					entity.attachChild(but);
					// With no progress, the single empty element would count as one entry and open
					// the world's second level, so every level but the first is locked here.
					if (!(k * 15 + (i + 1) + j * 5 == (k * 15 + 1))
							&& parts1.length == 1
							&& parts1[0].equals(""))
					{
						but.setCurrentTileIndex((2));
					}
					else if (parts1.length + k * 15 + 1 < k * 15 + (i + 1) + j * 5)
					{
						// Reached when the local index i+1 + j*5 exceeds the entry count plus one;
						// with 4 entries, local levels 1 to 5 stay open and 6 onward show the
						// locked tile 2.
						but.setCurrentTileIndex((2));
					}
					else if (k == 0 || prefs.getBoolean("world_unlocked" + k, false) == true)
					{
						// Only open levels in world 0, or in a world whose "world_unlocked" flag
						// is set, get a touch area; open levels in other worlds fall to the final
						// else and show tile 2.
						this.registerTouchArea(but);

						// Levels whose number modulo 15 is 0 or 7 (7, 15, 22, 30 and so on) show a
						// castle sprite instead of their number.
						if (!((k * 15 + (i + 1) + j * 5) % 15 == 0 || (k * 15 + (i + 1) + j * 5) % 15 == 7))
						{
							Text text1 = new Text(but.getX(), but.getY() - 5, resourcesManager.fontBlack,
									String.valueOf((k * 15 + (i + 1) + j * 5)), vbom);
							text1.setScale(0.75f);
							entity.attachChild(text1);
						}
						else
						{
							Sprite castle = new Sprite(but.getX(), but.getY(), resourcesManager.castle_lvlselect_region,
									vbom);
							entity.attachChild(castle);
						}

						// logika a csillagokhoz
						if (parts1.length + k * 15 >= k * 15 + (i + 1) + j * 5 && !parts1[0].equals(""))
						{

							// Stars appear only for levels within the entry count and are read
							// from the entry at the same grid index; a star value other than 1, 2
							// or 3 leaves the sprite on its default tile.
							TiledSprite stars = new TiledSprite(but.getX(), but.getY() - 50,
									resourcesManager.stars_levelselect_region, vbom);
							String star = parts1[j * 5 + i].split(",")[1];

							if (star.equals("1"))
							{
								stars.setCurrentTileIndex(0);
							}
							else if (star.equals("2"))
							{
								stars.setCurrentTileIndex(1);
							}
							else if (star.equals("3"))
							{
								stars.setCurrentTileIndex(2);
							}
							entity.attachChild(stars);
						}
					}
					else
					{
						but.setCurrentTileIndex((2));
					}
				}
			}

		}
		all.attachChild(entity);
		this.attachChild(all);
		// Ties each touch to the area that got its ACTION_DOWN, so a button receives the move and
		// up events of its own press.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void onBackKeyPressed()
	{
		// The back key returns to the menu, hiding the ad and releasing level-select textures
		// first.
		resourcesManager.bubble_sound.play();
		resourcesManager.activity.setAdVisible(false);
		ResourcesManager.getInstance().unloadLevelSelectTextures();
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_LEVELSELECT;
	}

	@Override
	public void disposeScene()
	{

	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event)
	{
		// Returning false leaves key events unhandled by this scene.
		return false;
	}

}
