/*
 * Keeps, in one shared instance, the engine, activity, camera and vertex buffer manager given by
 * prepareManager, and the fonts, sounds and texture regions the scenes read. Each image gets its
 * own 1024 by 1024 atlas, recorded in one of four groups: splash, menu, level select or game. A
 * group's load method first unloads what the group already holds and then fills its public fields,
 * so scenes read those fields only after the matching load. The unload methods free a whole group
 * at once. The fonts, music and sound are kept in no group.
 */
package com.norsania.thegame.manager;

import android.graphics.Color;

import com.norsania.thegame.GameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Singleton holding the engine objects and every region, font and sound the scenes read; the
 * textures are loaded in groups before a scene is built and unloaded when the game leaves it.
 */
public class ResourcesManager {
	/**
	 * Created when the class loads; its fields stay null until prepareManager and the load methods
	 * set them.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * These four are set by prepareManager and must be set before any load method runs, since
	 * every loader reads the engine or the activity.
	 */
	public Engine engine;
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;
	// Set once the player passes the checkpoint; a restarted level then begins there.
	public boolean checkpointReached;

	public Font fontLoad, font, fontBlack;
	public Music menu_music;
	public Sound bubble_sound;
	public ITextureRegion loadingregion;
	public ITextureRegion play_region, sound_region, rate_region, share_region, moregames_region, exit_region, title_region;
	public ITextureRegion exitdialog_region, levelselect_frame_region, castle_lvlselect_region, complete_window_region;
	/**
	 * Tiled regions split their image into as many equal columns as the tile count passed to load.
	 */
	public ITiledTextureRegion confirmbutton_region, cancelbutton_region, change_button_region, back_button_region,
			resetlevels_button_region, blank_button_region, stars_levelselect_region, complete_stars_region,
			restart_button_region, selectlevel_button_region, arrow150_button_region;
	public ITextureRegion player_region, ground_region, coin_region, checkpoint_region, finish_region;

	/**
	 * Each list holds the atlases loaded for one group, so they can be unloaded together.
	 */
	private final List<ITexture> splashTextures = new ArrayList<ITexture>();
	private final List<ITexture> menuTextures = new ArrayList<ITexture>();
	private final List<ITexture> levelSelectTextures = new ArrayList<ITexture>();
	private final List<ITexture> gameTextures = new ArrayList<ITexture>();

	/** The loading scene's background and fonts, and the music and sound every scene plays. */
	public void loadSplashScreen() {
		// Unloading first means a second call replaces the group's atlases instead of leaving the
		// old ones loaded.
		unload(splashTextures);
		loadingregion = load(splashTextures, "loading.png", 1);
		// Fonts get their own atlases outside the groups, so no unload method here frees them.
		fontLoad = loadFont(40, Color.WHITE);
		font = loadFont(50, Color.WHITE);
		fontBlack = loadFont(50, Color.BLACK);
		try {
			menu_music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "mfx/menu.wav");
			// Looping keeps the menu music playing until it is paused or stopped.
			menu_music.setLooping(true);
			bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "mfx/bubble.wav");
		} catch (IOException e) {
			// A missing or unreadable asset is rethrown unchecked, so setup fails at once.
			throw new IllegalStateException(e);
		}
	}

	public void loadMenuResources() {
		unload(menuTextures);
		play_region = load(menuTextures, "play.png", 1);
		sound_region = load(menuTextures, "sound.png", 1);
		rate_region = load(menuTextures, "rate.png", 1);
		share_region = load(menuTextures, "share.png", 1);
		moregames_region = load(menuTextures, "moregames.png", 1);
		exit_region = load(menuTextures, "exit.png", 1);
		title_region = load(menuTextures, "title.png", 1);
		// The menu and the level select each load their own copy of the dialog images into their
		// own group, and the shared fields then point at the copy loaded last.
		loadDialog(menuTextures);
	}

	public void loadLevelSelectResources() {
		unload(levelSelectTextures);
		back_button_region = load(levelSelectTextures, "back.png", 2);
		resetlevels_button_region = load(levelSelectTextures, "resetlevels.png", 2);
		levelselect_frame_region = load(levelSelectTextures, "levelselect_frame.png", 1);
		blank_button_region = load(levelSelectTextures, "blank_button.png", 3);
		castle_lvlselect_region = load(levelSelectTextures, "castle_lvlselect.png", 1);
		stars_levelselect_region = load(levelSelectTextures, "stars_levelselect.png", 3);
		loadDialog(levelSelectTextures);
	}

	public void loadGameResources() {
		unload(gameTextures);
		complete_window_region = load(gameTextures, "complete_window.png", 1);
		complete_stars_region = load(gameTextures, "complete_stars.png", 2);
		restart_button_region = load(gameTextures, "restart.png", 2);
		selectlevel_button_region = load(gameTextures, "selectlevel.png", 2);
		arrow150_button_region = load(gameTextures, "arrow150.png", 2);
		player_region = load(gameTextures, "player.png", 1);
		ground_region = load(gameTextures, "ground.png", 1);
		coin_region = load(gameTextures, "coin.png", 1);
		checkpoint_region = load(gameTextures, "checkpoint.png", 1);
		finish_region = load(gameTextures, "finish.png", 1);
	}

	/** The dialog frame and buttons, and the arrows, that the menu's and level select's windows use. */
	private void loadDialog(List<ITexture> group) {
		exitdialog_region = load(group, "exitdialog.png", 1);
		confirmbutton_region = load(group, "confirmbutton.png", 2);
		cancelbutton_region = load(group, "cancelbutton.png", 2);
		change_button_region = load(group, "change.png", 2);
	}

	public void unloadMenuTextures() {
		unload(menuTextures);
	}

	public void unloadLevelSelectTextures() {
		unload(levelSelectTextures);
	}

	public void unloadGameTextures() {
		unload(gameTextures);
	}

	/** Empties a scene that is being left, on the update thread, once the touch that left it is handled. */
	public void unloadScene(final Scene scene) {
		// The clearing is queued for the update thread rather than run on the calling one; the
		// scene loses its child scene, then its touch areas, then its children.
		engine.runOnUpdateThread(new Runnable() {
			public void run() {
				scene.clearChildScene();
				scene.clearTouchAreas();
				scene.detachChildren();
			}
		});
	}

	private ITiledTextureRegion load(List<ITexture> group, String file, int tiles) {
		// One atlas per image, with the image placed at its top-left corner, so an image larger
		// than 1024 by 1024 would not fit.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(engine.getTextureManager(), 1024, 1024);
		// The region is cut into tiles columns and one row; a tile count of 1 gives a single-frame
		// region, which also fills the plain ITextureRegion fields.
		ITiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity,
				"gfx/" + file, 0, 0, tiles, 1);
		atlas.load();
		group.add(atlas);
		return region;
	}

	private Font loadFont(float size, int color) {
		// Every font comes from the same file, in a 256 by 256 atlas with antialiasing on; only
		// the size and color differ.
		Font font = FontFactory.createFromAsset(engine.getFontManager(),
				new BitmapTextureAtlas(engine.getTextureManager(), 256, 256), activity.getAssets(), "font/font.ttf",
				size, true, color);
		font.load();
		return font;
	}

	private void unload(List<ITexture> group) {
		for (ITexture texture : group) {
			texture.unload();
		}
		// Clearing after unloading makes a second unload of the same group do nothing.
		group.clear();
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera,
			VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}
}
