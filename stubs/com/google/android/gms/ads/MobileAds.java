// Stand-in for Google Mobile Ads (not served here): MobileAds. Initialising only records the
// application it was done for; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	private static Context initializedapp = null;

	private MobileAds() {
	}

	public static void initialize(Context context) {
		initializedapp = context.getApplicationContext();
	}

	/**
	 * Whether initialize was called for this context's application.
	 */
	public static boolean isinitialized(Context context) {
		return initializedapp!=null && initializedapp==context.getApplicationContext();
	}
}
