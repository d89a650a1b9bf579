/*
 * Builds a dialog that sits over the menu as its child scene, with one row for music and one for
 * sound effects. Each row reads its starting percentage from the "sound" preferences. Its two
 * arrows write the new volume back and pass it to the matching engine audio manager in the same
 * touch. The close button gives the parent scene back the menu scene passed in as its child.
 */
package com.norsania.thegame.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsania.thegame.R;
import com.norsania.thegame.manager.ResourcesManager;

import org.andengine.audio.BaseAudioManager;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Child scene of the menu that sets the music and effects volumes in steps of a tenth; each change
 * is saved in the "sound" preferences and applied to the engine at once.
 */
public class SoundAdjustScreen extends Scene {

	private final SharedPreferences prefs;

	public SoundAdjustScreen(VertexBufferObjectManager pSpriteVertexBufferObject, final Scene scene, final MenuScene all) {
		final ResourcesManager rmanager = ResourcesManager.getInstance();
		this.setBackgroundEnabled(false);
		// With binding on, the area that got the down also gets the matching up, so a finger that
		// slides off a button still completes the tap.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		prefs = rmanager.activity.getSharedPreferences("sound", Context.MODE_PRIVATE);

		Sprite frame = new Sprite(0, 0, rmanager.exitdialog_region, pSpriteVertexBufferObject);
		this.attachChild(frame);
		Text title = new Text(296, 240, rmanager.font, rmanager.activity.getString(R.string.sound), pSpriteVertexBufferObject);
		title.setScale(0.8f);
		frame.attachChild(title);
		attachRow(frame, 160, R.string.music, "sound_music", rmanager.engine.getMusicManager());
		attachRow(frame, 70, R.string.effects, "sound_effects", rmanager.engine.getSoundManager());

		ButtonSprite close = new ButtonSprite(580, 275, rmanager.cancelbutton_region, pSpriteVertexBufferObject) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// Replacing the parent's child scene with the menu takes this dialog out of
					// view.
					scene.setChildScene(all);
				} else if (pSceneTouchEvent.isActionDown()) {
					rmanager.bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		close.setScale(0.42f);
		frame.attachChild(close);
		this.registerTouchArea(close);

		// The frame sits at this scene's origin, so placing the scene moves the whole dialog, 20
		// units above the camera's center.
		setPosition(rmanager.camera.getCenterX(), rmanager.camera.getCenterY() + 20);
	}

	/** A row: its name, then the volume in percent between a lowering and a raising arrow. */
	private void attachRow(Sprite frame, float y, int name, final String key, final BaseAudioManager manager) {
		final ResourcesManager rmanager = ResourcesManager.getInstance();
		Text label = new Text(130, y, rmanager.font, rmanager.activity.getString(name), rmanager.vbom);
		label.setScale(0.6f);
		frame.attachChild(label);
		// The placeholder "100%" is the longest value shown, so it sizes the text; a stored 0.7
		// then reads 70%.
		final Text value = new Text(400, y, rmanager.font, "100%", rmanager.vbom);
		value.setScale(0.6f);
		value.setText(Math.round(prefs.getFloat(key, 1) * 100) + "%");
		frame.attachChild(value);
		for (final int step : new int[] { -1, 1 }) {
			ButtonSprite arrow = new ButtonSprite(400 + step * 120, y, rmanager.change_button_region, rmanager.vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						// Works in whole tenths: the stored value is rounded to tenths, stepped
						// and clamped to 0..10. For example 0.7 with step -1 gives 7 - 1 = 6, so
						// 0.6; 1.0 with step +1 gives 11, clamped to 10, so 1.0 again.
						float volume = Math.max(0, Math.min(10, Math.round(prefs.getFloat(key, 1) * 10) + step)) / 10f;
						prefs.edit().putFloat(key, volume).commit();
						// The master volume scales every music or sound of that manager.
						manager.setMasterVolume(volume);
						value.setText(Math.round(volume * 100) + "%");
					} else if (pSceneTouchEvent.isActionDown()) {
						rmanager.bubble_sound.play();
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			arrow.setScale(0.8f);
			// Both arrows use one region, and the raising one is the mirrored copy, at 400 + 120 =
			// 520 against 280 for the lowering one.
			arrow.setFlippedHorizontal(step > 0);
			frame.attachChild(arrow);
			this.registerTouchArea(arrow);
		}
	}
}
