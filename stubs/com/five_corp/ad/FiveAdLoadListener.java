// Stand-in for the FIVE ad SDK (not served here): FiveAdLoadListener.
package com.five_corp.ad;

public interface FiveAdLoadListener {
	void onFiveAdLoad(FiveAdInterface ad);

	void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}
