package net.branolia.zoomablevideoplayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes to the foreground, that is when the count of started
 * activities goes from 0 to 1. One ad is held or loading at a time; the next is loaded after the
 * shown one is dismissed. Nothing is loaded or shown while one is showing, nor loaded before
 * consent allows ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
	String appopenID = "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID";

	private final Application app;
	private AppOpenAd appOpenAd = null;
	private boolean floading = false;
	private boolean fshowing = false;

	private Activity currentactivity = null;
	private int startedct = 0;

	public AppOpenManager(Application lapp) {
		app = lapp;
		app.registerActivityLifecycleCallbacks(this);
		loadAd();
	}

	void loadAd() {
		if (floading || fshowing || appOpenAd!=null) return;
		GoogleMobileAdsConsentManager consent = ZoomableVideoPlayerApp.googleMobileAdsConsentManager;
		if (consent==null || !consent.canRequestAds()) return;

		floading = true;
		AppOpenAd.load(app, appopenID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
			@Override
			public void onAdLoaded(AppOpenAd ad) {
				appOpenAd = ad;
				floading = false;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				floading = false;
			}
		});
	}

	void showAdIfAvailable() {
		if (fshowing || currentactivity==null) return;
		if (appOpenAd==null) {
			loadAd();
			return;
		}

		final AppOpenAd ad = appOpenAd;
		appOpenAd = null; // an ad shows once
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				fshowing = false;
				loadAd();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError error) {
				fshowing = false;
				loadAd();
			}
		});
		fshowing = true;
		ad.show(currentactivity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentactivity = activity;
		startedct++;
		if (startedct==1) {
			showAdIfAvailable();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentactivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (startedct>0) startedct--;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (currentactivity==activity) currentactivity = null;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
