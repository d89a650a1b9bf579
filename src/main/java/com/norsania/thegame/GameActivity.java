/*
 * Hosts the AndEngine game with a fixed 1200 by 704 landscape camera capped at 60 frames per
 * second, and lays the render surface out under a bottom banner-ad layer. Startup follows the
 * engine's callbacks in order: engine options, which also wire FacebookManager, then the content
 * view, resources through ResourcesManager, the splash scene from SceneManager, and population.
 * During population a two-second timer switches to the menu and requests ads. Lifecycle hooks mute
 * audio on pause, restore the saved volumes on resume, report analytics start and stop, and
 * forward activity results to the Facebook session. Key presses go to the scene SceneManager
 * reports as current.
 */
package com.norsania.thegame;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.norsania.thegame.manager.ResourcesManager;
import com.norsania.thegame.manager.SceneManager;

import java.io.IOException;
import java.security.MessageDigest;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {

    /**
     * Created in onCreateEngineOptions and handed to ResourcesManager. Its bounds are disabled, so
     * it is not clamped to its initial area.
     */
    private BoundCamera camera;
    private AdView adView;
    /**
     * Wraps the banner so its visibility can be switched as one unit. It starts GONE and appears
     * only through setAdVisible(true).
     */
    private FrameLayout adViewLayout;
    private InterstitialAd interstitial;
    private InterstitialAdsController interstitialController;
     
    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Caps the engine at 60 updates per second.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }  
     
	//Google Analytics implementation
	private static Tracker mTracker;
	/**
	 * Runs its setup once per process: mTracker is static, so later onCreate calls skip it. The
	 * single screen-view hit is sent only when the tracker is first built.
	 */
	private void trackGoogleAnalytics() {
		if (mTracker == null) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			mTracker = ga.newTracker("");
			mTracker.enableExceptionReporting(true);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
			mTracker.setScreenName("MainActivity");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		trackGoogleAnalytics();
		
		// Built here so the first ad request starts well before showInterstitial is called.
		interstitialController = new InterstitialAdsController(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// Logs a Base64 SHA digest of each signing certificate, the key hash form the Facebook SDK
		// matches an app by. Any failure here is ignored, so startup does not depend on it.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					this.getPackageName(), 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (Exception e) {

		} 

		// The game world is 1200 by 704 units. FillResolutionPolicy stretches it over the whole
		// screen, so the proportions change on screens that are not 75:44.
		camera = new BoundCamera(0, 0,1200, 704); //Choose scene size
		camera.setBoundsEnabled(false);
		//Set landscape orientation
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);
		// Links FacebookManager to this activity before resources or scenes are created, so its
		// later calls have an activity to post to.
		FacebookManager.prepareManager(this);
		return engineOptions;
	}
	@Override
	protected void onSetContentView() {
		// Overriding this replaces the base class's view setup, so the surface view must be
		// created and given the renderer here.
		loadAdvertise();
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void loadAdvertise() {
		// mRenderSurfaceView and mEngine are inherited fields. The surface must get its renderer
		// before it is added to the layout.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				BaseGameActivity.createSurfaceViewLayoutParams());

		FrameLayout frameLayout = new FrameLayout(this);

		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);


		// The layer is hidden before the banner is attached, so no empty ad area shows until
		// setAdVisible(true) is called.
		adViewLayout = new FrameLayout(this);
		setAdVisible(false);
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// SMART_BANNER sizes the ad to the screen width.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.refreshDrawableState();

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER);

		DisplayMetrics mDM;
		int mBannerWidth;
		int mBannerHeight;

		mDM = new DisplayMetrics( );
		this.getWindowManager( ).getDefaultDisplay( ).getMetrics( mDM );

		mBannerWidth = mDM.widthPixels;
		mBannerHeight = mDM.heightPixels;
		Log.e("GameActivity", mBannerWidth + " x " + mBannerHeight);
		if (mDM.heightPixels > mDM.widthPixels) {
			mBannerWidth  = mDM.heightPixels;
			mBannerHeight = mDM.widthPixels;
		}
		final FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				(int) (0.16f * mBannerHeight), 
				Gravity.BOTTOM | Gravity.CENTER);


		// The render surface is added first and the ad layer after it, so the banner is drawn over
		// the game at bottom center.
		adViewLayout.addView(adView, adViewLayoutParams);
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adViewLayout, frameLayoutLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);


	}
	/**
	 * Shows the interstitial only if it has loaded.
	 */
	public void showInterstitial()
	{
		// Can be called from any thread, because the controller posts its readiness check to the
		// UI thread. If no ad has loaded, nothing is queued to show later.
		interstitialController.showAd();
	}

	/**
	 * Posts the change to the UI thread so that engine-thread code can switch the banner. GONE
	 * takes the layer out of layout instead of only hiding it.
	 */
	public void setAdVisible(final boolean visibility) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (visibility) {
					adViewLayout.setVisibility(View.VISIBLE);
				} else
					adViewLayout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Back goes to the current scene's onBackKeyPressed, and every other key goes to onKeyPressed.
	 * Any exception from the scene lookup or handler is swallowed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		try{
			if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			}else{
				SceneManager.getInstance().getCurrentScene().onKeyPressed(keyCode, event);
			}
		}catch(Exception ex){}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Audio is muted through master volume rather than stopped, and onResume restores the
		// saved levels.
		mEngine.getMusicManager().setMasterVolume(0);
		mEngine.getSoundManager().setMasterVolume(0);
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		GameActivity activity = ResourcesManager.getInstance().activity;
		SharedPreferences prefs = getSharedPreferences("sound", MODE_PRIVATE);
		// The defaults, 0.25 for music and 1 for effects, apply until the "sound" preferences hold
		// values.
		mEngine.getMusicManager().setMasterVolume(prefs.getFloat("sound_music", 0.25f));
		mEngine.getSoundManager().setMasterVolume(prefs.getFloat("sound_effects", 1f));
		try{
			// Logs an app activation to Facebook app events. Any failure is ignored, so resuming
			// is not affected.
			AppEventsLogger.activateApp(this, getString(R.string.app_id));
		}catch(Exception ex){}
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws IOException {

		// The engine goes on to onCreateScene only after this callback reports completion, so
		// ResourcesManager is prepared by then.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		mEngine.registerUpdateHandler(new FPSLogger());

		// A one-shot two-second timer: it unregisters itself, switches to the menu on the update
		// thread, then posts the ad work to the UI thread. The interstitial appears only if the
		// controller's first request has loaded by now. The banner request starts only at this
		// point.
		mEngine.registerUpdateHandler(new TimerHandler(2f, false, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showInterstitial();
						adView.loadAd(new AdRequest.Builder().build());
					}
				});
			}
		}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyAdView();
		// After super.onDestroy the whole process exits, so static state such as mTracker and the
		// FacebookManager fields starts fresh on the next launch.
		System.exit(0);
	}
	public void destroyAdView() {
		if (adView != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					adView.destroy();
				}
			});
		}
		adView = null;
		interstitial = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		try{
			Session session = Session.getActiveSession();
			// Lets the Facebook session finish a login or permission flow started from
			// FacebookManager. With no active session the call throws, and the exception is
			// ignored.
			session.onActivityResult(this, requestCode, resultCode, data); 

		}catch(Exception ex){}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop are reported in matching lifecycle callbacks, start after
		// super.onStart and stop before super.onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
}
