package com.norsania.thegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command: starts the game, lets the splash pass and prints what is shown. */
public class Launcher extends GameTestBase {

	@Test
	public void launch() {
		menu();
		System.out.println("Scene shown: " + type());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The shown list keeps dismissed dialogs too, so only the ones still open are printed.
			if (dialog.isShowing()) {
				System.out.println("Dialog open: " + shadowOf((AlertDialog) dialog).getTitle());
			}
		}
	}
}
