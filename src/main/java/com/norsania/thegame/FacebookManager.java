/*
 * Keeps process-wide Facebook login state for the game in static fields shared through the single
 * instance: whether a user is logged in, and that user's first name. prepareManager must run
 * first, because every path posts its work to that activity's UI thread. Logging in opens the
 * active session, fetches the user, records success in the "facebook" preferences and asks for
 * publish permission. postScore either posts to the user's feed directly or, when not yet logged
 * in, logs in first and posts once the user is known.
 */
package com.norsania.thegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.norsania.thegame.manager.ResourcesManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
	private static final FacebookManager INSTANCE = new FacebookManager();
	private static String sFirstName;
	/**
	 * Becomes true only inside a login callback that receives a non-null user, and false only when
	 * that callback receives null.
	 */
	private static boolean sUserLoggedIn;
	/**
	 * The publish permission asked for after login; requestWritePermissions compares it with the
	 * session's granted list.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private GameActivity activity;

	public void checkUserLoggedIn()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {

				try {
					// Passing true lets the SDK show its login UI when needed. The callback acts
					// only once the session reports that it is opened.
					Session.openActiveSession( activity , true , new Session.StatusCallback() {

						public void call(Session session, SessionState state, Exception exception) {
							if (session.isOpened()) {
								Request.executeMeRequestAsync(session,new Request.GraphUserCallback() {
									public void onCompleted(GraphUser user, Response response) {
										try{
								if(user!=null)
								{
									sUserLoggedIn=true;
									sFirstName=user.getFirstName();
									Log.e("Facebook", "Logged as: " + sFirstName);
									SharedPreferences prefs = 
										ResourcesManager.getInstance().activity.getSharedPreferences("facebook",Context.MODE_PRIVATE);
									prefs.edit().putBoolean("connected", true).commit();
									// Permission is requested only after a user is confirmed, so
									// Session.getActiveSession in requestWritePermissions finds
									// the session that just opened.
									requestWritePermissions();
								}else
								{
									sUserLoggedIn=false;
								}
										}catch(Exception ex){Log.e("Facebook","Exception: "+ ex.toString());}				
									}
								});
							}
						}
					} );
				} catch ( Exception e) {
					Log.e("Facebook","Exception: "+ e.toString());
				}

			}
		});
	}
	/**
	 * Returns true when every element of inSubset is in inSuperset, and true for an empty
	 * inSubset. For example, [publish_actions] checked against [public_profile] returns false at
	 * the first element.
	 */
	private boolean isSubsetOf(Collection<String> inSubset,
			Collection<String> inSuperset) {
		for (String string : inSubset) {
			if (!inSuperset.contains(string)) {
				return false;
			}
		}
		return true; 
	}
	/**
	 * Asks for publish permission only when it is not already granted, so a user who granted it
	 * once is not prompted again.
	 */
	private void requestWritePermissions()
	{
		Session session = Session.getActiveSession();
		List<String> permissions = session.getPermissions();
		if (!isSubsetOf(PERMISSIONS, permissions))
		{
			Session.NewPermissionsRequest newPermissionsRequest 
			= new Session.NewPermissionsRequest(activity, PERMISSIONS);
			session.requestNewPublishPermissions(newPermissionsRequest);
		}
	}	
	/**
	 * Builds a feed story whose name is pFirstName joined directly to pData, so pData must start
	 * with its own space, as the text from postScore does. The request runs asynchronously, and
	 * nothing is sent when there is no active session.
	 */
	private void post( final String pFirstName, final String pData)
	{

		activity.runOnUiThread(new Runnable() {
			public void run() {

				try{
					Session session = Session.getActiveSession();
					if (session != null)
					{
						Bundle postParams = new Bundle();
						postParams.putString("name", pFirstName +pData);
						postParams.putString("caption", "SUPER MARIO BROS inspired game!!");
						postParams.putString("description", "Very addicting and completely FREE !");
						postParams.putString("link", "https://play.google.com/store/apps/details?id="+activity.getPackageName());
						postParams.putString("picture", "");
						JSONObject actions = new JSONObject();

						try {
							actions.put("name", "Install" );
							actions.put("link", "https://play.google.com/store/apps/details?id="+activity.getPackageName());
						} catch(Exception e) {}
						postParams.putString("actions", actions.toString());
						// Any failure while reading the response is caught and logged rather than
						// thrown back into the SDK, including a response that has no graph object.
						Request.Callback callback= new Request.Callback() {
							public void onCompleted(Response response) {
								try{
						JSONObject graphResponse = response
								.getGraphObject()
								.getInnerJSONObject();
						try {
							graphResponse.getString("id");
						} catch (JSONException e) {
							Log.i("Facebook", 
									"JSON error "+ e.getMessage());
						}
						response.getError();
								}catch(Exception ex){Log.e("Facebook","Exception: "+ ex.toString());}
							}

						};

						Request request = new Request(session, "me/feed", postParams, 
								HttpMethod.POST, callback);

						RequestAsyncTask task = new RequestAsyncTask(request);
						task.execute();
					}
				}catch(Exception ex){Log.e("Facebook","Exception: "+ ex.toString());}
			}
		});
	}

	/**
	 * Picks the path from the cached login flag. When logged in it posts at once with the stored
	 * first name; otherwise loginAndPost logs in and posts from its callback. Level "2" and score
	 * "350" give " finished level 2 with score 350 in Ninja Adventure for Android".
	 */
	public void postScore(final String pScore, final String pLevel)
	{
		if(sUserLoggedIn) 
		{post(sFirstName," finished level "+ pLevel + " with score " + pScore+" in Ninja Adventure for Android" );  }else
		{loginAndPost(" finished level "+ pLevel + " with score " + pScore+" in Ninja Adventure for Android");}
	}

	/**
	 * Repeats the login steps of checkUserLoggedIn but calls post only after the user is fetched,
	 * because the story needs sFirstName. Nothing is posted when the user comes back null.
	 */
	private void loginAndPost( final String pData)
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {

				try {Session.openActiveSession( activity , true , new Session.StatusCallback() {

					public void call(Session session, SessionState state, Exception exception) {try{
						if (session.isOpened()) {Request.executeMeRequestAsync(session,new Request.GraphUserCallback() {
							public void onCompleted(GraphUser user, Response response) {
								if(user!=null)
								{
									sUserLoggedIn=true;
									sFirstName=user.getFirstName();
									Log.e("Facebook", "Logged as: " + sFirstName);
									SharedPreferences prefs = 
										ResourcesManager.getInstance().activity.getSharedPreferences("facebook",Context.MODE_PRIVATE);
									prefs.edit().putBoolean("connected", true).commit();
									requestWritePermissions();
									post(sFirstName,pData);
								}else
								{
									sUserLoggedIn=false;
								}}
						});}}catch (Exception ex){Log.e("Facebook","Exception: "+ ex.toString());}		
					}
				});} catch(Exception ex) {Log.e("Facebook","Exception: "+ ex.toString());}} });
	}
	public boolean isLogged()
	{
		return sUserLoggedIn;
	}
	public static FacebookManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Must run before checkUserLoggedIn, postScore or any other path that uses activity, which is
	 * null until then. GameActivity calls it from onCreateEngineOptions.
	 */
	public static void prepareManager(GameActivity activity) {
		getInstance().activity = activity;
	}
}
