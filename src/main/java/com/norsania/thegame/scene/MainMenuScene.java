/*
 * Builds the main menu: a dithered backdrop with a MenuScene child holding six sprite items and a
 * pulsing title, and this class as the item click listener. createScene also fills in missing
 * volumes in the "sound" preferences and applies them to the engine's music and sound managers
 * before starting the menu music. Clicks go through onMenuItemClicked, which plays a click sound
 * and then switches to the level select, opens a child overlay, opens a store page, or exits the
 * process. A rate and share overlay, driven by counters in the "facebook" preferences, can hold
 * off one exit.
 */
package com.norsania.thegame.scene;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import com.norsania.thegame.CookieInfoDialog;
import com.norsania.thegame.FacebookLikeByQ;
import com.norsania.thegame.base.BaseScene;
import com.norsania.thegame.extras.FacebookConnect;
import com.norsania.thegame.extras.SoundAdjustScreen;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;
import com.norsania.thegame.manager.SceneManager.SceneType;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener
{

	private MenuScene menuChildScene;

	/**
	 * Item IDs passed to each SpriteMenuItem and matched in onMenuItemClicked.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_OPTIONS = 1;
	private final int MENU_EXIT = 2;
	private final int MENU_SOUND = 3;
	private final int MENU_RATE = 4;
	private final int MENU_SHARE = 5;
	private final int MENU_OTHER = 6;
	private Sprite soundDisabled;
	private boolean isSoundEnabled = true;
	private SharedPreferences prefs;
	private Music music;
	private SharedPreferences facebookPrefs;

	@Override
	public void createScene()
	{
		FacebookLikeByQ.showDialog(activity);
		resourcesManager.activity.setAdVisible(false);
		setTouchAreaBindingOnActionDownEnabled(true);
		createBackground();
		createMenuChildScene();
		camera.setChaseEntity(null);
		prefs = ResourcesManager.getInstance().activity
				.getSharedPreferences("sound", Context.MODE_PRIVATE);
		// -100 marks a missing value; only then are the defaults 0.2 for music and 1 for effects
		// stored, so a saved volume of 0 is kept.
		if (prefs.getFloat("sound_music", -100f) < 0)
		{
			prefs.edit().putFloat("sound_music", 0.2f).commit();
		}
		if (prefs.getFloat("sound_effects", -100f) < 0)
		{
			prefs.edit().putFloat("sound_effects", 1f).commit();
		}
		// Both keys are set by this point, so the fallback of 1 is not used.
		ResourcesManager.getInstance().engine.getMusicManager()
				.setMasterVolume(prefs.getFloat("sound_music", 1));
		ResourcesManager.getInstance().engine.getSoundManager()
				.setMasterVolume(prefs.getFloat("sound_effects", 1));
		music = ResourcesManager.getInstance().menu_music;
		music.play();

		facebookPrefs = this.activity.getSharedPreferences("facebook", Context.MODE_PRIVATE);
		facebookPrefs.getBoolean("connected", false);
		new CookieInfoDialog(activity);
	}

	@Override
	public void onBackKeyPressed()
	{

		// The back key on the menu tears down the ad view and ends the process.
		resourcesManager.activity.destroyAdView();
		System.exit(0);
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene()
	{

	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY)
	{
		// The click sound plays for every item before its ID is checked.
		resourcesManager.bubble_sound.play();
		switch (pMenuItem.getID())
		{
			case MENU_PLAY:
				ResourcesManager.getInstance().unloadMenuTextures();
				SceneManager.getInstance().loadLevelSelectScene(engine);
				// Counts how many times Play has been chosen, under the "firstStart" key.
				prefs.edit()
						.putInt("firstStart", prefs.getInt("firstStart", 0) + 1)
						.commit();

				return true;
			case MENU_EXIT:
				Log.e("MainMenuScene", facebookPrefs.getInt("when_show_rate_dialog", 0) + "      "
						+ facebookPrefs.getInt("exit_count", 0));
				// The overlay shows when the exit count equals "when_show_rate_dialog" and rating
				// is not accepted; with both at their default 0, the first Exit shows it and
				// raises the count to 1, so the next Exit quits.
				if (!facebookPrefs.getBoolean("rate_accepted", false)
						&& (facebookPrefs.getInt("when_show_rate_dialog", 0) == facebookPrefs
								.getInt("exit_count", 0)))
				{
					setChildScene(new FacebookConnect(vbom, this, menuChildScene,
							true));
					facebookPrefs.edit().putBoolean("rated", true).commit();
					facebookPrefs.edit()
							.putInt("exit_count",
									facebookPrefs.getInt("exit_count", 0) + 1)
							.commit();
					return true;
				}
				else
				{
					// An exit that quits still increments the count before System.exit.
					facebookPrefs.edit()
							.putInt("exit_count",
									facebookPrefs.getInt("exit_count", 0) + 1)
							.commit();
					resourcesManager.activity.destroyAdView();
					System.exit(0);
					return true;
				}

			case MENU_OPTIONS:
				return true;
			case MENU_SOUND:
				setChildScene(new SoundAdjustScreen(vbom, this, menuChildScene));
				return true;
			case MENU_RATE:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id="
								+ activity.getPackageName())));
				return true;
			case MENU_SHARE:
				setChildScene(new FacebookConnect(vbom, this, menuChildScene,
						false));
				return false;
			case MENU_OTHER:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:examplestudio")));
				return true;
			default:
				return false;
		}
	}

	private void createBackground()
	{
		attachChild(new Sprite(600, 352,
				1200, 704, resourcesManager.loadingregion, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
	}

	private void createMenuChildScene()
	{
		menuChildScene = new MenuScene(camera);
		float growFactor = 1.2f;

		// Play grows to 1.2 when selected and the others to 1.1; all return to scale 1.
		final IMenuItem playMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_PLAY, resourcesManager.play_region,
						vbom), growFactor, 1);
		final IMenuItem soundMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_SOUND, resourcesManager.sound_region,
						vbom), 1.1f, 1);
		final IMenuItem rateMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_RATE, resourcesManager.rate_region,
						vbom), 1.1f, 1);
		final IMenuItem shareMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_SHARE, resourcesManager.share_region,
						vbom), 1.1f, 1);
		final IMenuItem otherMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_OTHER,
						resourcesManager.moregames_region, vbom), 1.1f, 1);

		final IMenuItem exitMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_EXIT, resourcesManager.exit_region,
						vbom), 1.1f, 1);
		menuChildScene.addMenuItem(playMenuItem);
		menuChildScene.addMenuItem(soundMenuItem);
		menuChildScene.addMenuItem(rateMenuItem);
		menuChildScene.addMenuItem(shareMenuItem);
		menuChildScene.addMenuItem(otherMenuItem);
		menuChildScene.addMenuItem(exitMenuItem);

		// buildAnimations lays out the items itself, so the explicit positions below are set
		// afterwards to override that layout.
		menuChildScene.buildAnimations();

		// With its background off, the menu draws over this scene's backdrop.
		menuChildScene.setBackgroundEnabled(false);

		playMenuItem.setPosition(600,
				352);
		soundMenuItem.setPosition(1050, 100);
		rateMenuItem.setPosition(380, 100);
		shareMenuItem.setPosition(600, 100);
		otherMenuItem.setPosition(820, 100);
		exitMenuItem.setPosition(150, 100);
		Sprite title = new Sprite(600, 580,
				resourcesManager.title_region, vbom);
		// Pulses the title between scale 1 and 1.1, two seconds each way, in an endless loop.
		title.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(2, 1, 1.1f),
						new ScaleModifier(2, 1.1f, 1))));
		menuChildScene.attachChild(title);

		menuChildScene.setOnMenuItemClickListener(this);
		new FacebookConnect(vbom, this, menuChildScene, false);

		// Setting the menu as the child scene makes it draw over this scene and take its touches.
		setChildScene(menuChildScene);
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event)
	{
		return false;
	}
}
