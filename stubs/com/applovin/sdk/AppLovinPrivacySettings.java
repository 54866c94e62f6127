// Stand-in for the AppLovin SDK (not served here): AppLovinPrivacySettings, the user's consent as the
// app passes it on. It is kept and can be read back.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
	private static Boolean userconsent = null;

	private AppLovinPrivacySettings() {
	}

	public static void setHasUserConsent(boolean consent, Context context) {
		userconsent = consent;
	}

	/**
	 * null until setHasUserConsent is called.
	 */
	public static Boolean hasUserConsent(Context context) {
		return userconsent;
	}
}
