// Stand-in for Google Mobile Ads (not served here): AdListener, the banner's callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdClicked() {
	}
}
