// Stand-in for Facebook Audience Network (not served here): AudienceNetworkAds. There is nothing to
// set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
	private AudienceNetworkAds() {
	}

	public static void initialize(Context context) {
	}
}
