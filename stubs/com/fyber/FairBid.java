// Stand-in for the FairBid SDK (not served here): FairBid, the SDK start. It keeps the app id it was
// started with; nothing is fetched.
package com.fyber;

import android.app.Activity;

public class FairBid {
	private static String appid = null;

	private FairBid() {
	}

	public static void start(String lappid, Activity activity) {
		appid = lappid;
	}

	public static boolean hasStarted() {
		return appid!=null;
	}
}
