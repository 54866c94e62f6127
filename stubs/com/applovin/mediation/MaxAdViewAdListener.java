// Stand-in for AppLovin MAX (not served here): MaxAdViewAdListener, the banner's callbacks.
package com.applovin.mediation;

public interface MaxAdViewAdListener {
	void onAdLoaded(MaxAd ad);

	void onAdLoadFailed(String adUnitId, MaxError error);

	void onAdDisplayed(MaxAd ad);

	void onAdDisplayFailed(MaxAd ad, MaxError error);

	void onAdClicked(MaxAd ad);

	void onAdHidden(MaxAd ad);

	void onAdExpanded(MaxAd ad);

	void onAdCollapsed(MaxAd ad);
}
