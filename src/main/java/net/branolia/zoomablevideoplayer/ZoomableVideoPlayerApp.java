package net.branolia.zoomablevideoplayer;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

public class ZoomableVideoPlayerApp extends Application {

	/**
	 * Set by MainActivity.onCreate when Play services are available; null otherwise, which
	 * AdBranolia reads as a store without them.
	 */
	static GoogleMobileAdsConsentManager googleMobileAdsConsentManager = null;
	static AppOpenManager appOpenManager = null;

	/**
	 * MainActivity may ask twice in one launch: once for consent kept from the previous session and
	 * once when the consent update answers. The SDK is initialised only the first time.
	 */
	final AtomicBoolean mobileadsinitialized = new AtomicBoolean(false);

	/**
	 * Called once consent allows ads. Also lets an app-open manager that was built before consent
	 * was known load its first ad.
	 */
	public void initializeMobileAdsSdk() {
		if (!mobileadsinitialized.getAndSet(true)) {
			MobileAds.initialize(this);
		}
		if (appOpenManager!=null) {
			appOpenManager.loadAd();
		}
	}
}
