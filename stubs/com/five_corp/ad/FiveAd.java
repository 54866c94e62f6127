// Stand-in for the FIVE ad SDK (not served here): FiveAd, the SDK's one-time initialisation. It keeps
// the config it is given; nothing is fetched.
package com.five_corp.ad;

import android.content.Context;

public class FiveAd {
	private static FiveAdConfig config = null;

	private FiveAd() {
	}

	public static boolean isInitialized() {
		return config!=null;
	}

	public static void initialize(Context context, FiveAdConfig lconfig) {
		if (config==null) config = lconfig;
	}
}
