/*
 * Tests the Facebook manager from the menu. With a first name set in the facebook.firstName
 * property, a login is detected, stored as connected and used to post a score naming the player
 * and level. Without it, nothing is stored or posted.
 */
package com.norsania.thegame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class FacebookTest extends GameTestBase {

	@Test
	public void loginPostsScoresAndTakesTheLoginResult() {
		System.setProperty("facebook.firstName", "Ann");
		menu();
		FacebookManager manager = FacebookManager.getInstance();
		manager.checkUserLoggedIn();
		assertTrue(manager.isLogged());
		assertTrue(prefs("facebook").getBoolean("connected", false));
		manager.postScore("500", "3");
		String log = logs("Facebook").toString();
		assertTrue(log.contains("POST me/feed"));
		assertTrue(log.contains("name=Ann finished level 3 with score 500 in Ninja Adventure for Android"));
		// The activity result is passed on to the manager and logged with its request and result
		// codes.
		activity.onActivityResult(64206, Activity.RESULT_OK, null);
		assertTrue(logs("Facebook").toString().contains("got activity result 64206/-1"));
	}

	@Test
	public void withNoUserNothingIsStoredOrPosted() {
		menu();
		FacebookManager manager = FacebookManager.getInstance();
		manager.checkUserLoggedIn();
		assertFalse(manager.isLogged());
		assertFalse(prefs("facebook").getBoolean("connected", false));
		manager.postScore("500", "3");
		assertFalse(logs("Facebook").toString().contains("me/feed"));
	}
}
