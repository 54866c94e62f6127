// Stand-in for the Google Mobile Ads AdMob mediation adapter (not served here): AdMobAdapter, named
// only as the key of an AdRequest's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
	private AdMobAdapter() {
	}
}
