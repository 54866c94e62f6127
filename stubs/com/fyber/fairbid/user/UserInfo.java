// Stand-in for the FairBid SDK (not served here): UserInfo, the user's GDPR consent as the app
// passes it on. It is kept and can be read back.
package com.fyber.fairbid.user;

import android.content.Context;

public class UserInfo {
	private static Boolean gdprconsent = null;

	private UserInfo() {
	}

	public static void setGdprConsent(boolean consent, Context context) {
		gdprconsent = consent;
	}

	/**
	 * null until setGdprConsent is called.
	 */
	public static Boolean getGdprConsent() {
		return gdprconsent;
	}
}
