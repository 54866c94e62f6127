// Stand-in for the Google User Messaging Platform (not served here): UserMessagingPlatform. There is
// no form to load or show: a required consent form answers that none is available, and the privacy
// options form answers that it is not required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
	private static ConsentInformation consentinformation = null;
	private static Context consentapp = null;

	private UserMessagingPlatform() {
	}

	/**
	 * One instance per application.
	 */
	public static ConsentInformation getConsentInformation(Context context) {
		final Context app = context.getApplicationContext();
		if (consentinformation==null || consentapp!=app) {
			consentinformation = new ConsentInformation(app);
			consentapp = app;
		}
		return consentinformation;
	}

	public static void loadAndShowConsentFormIfRequired(Activity activity,
			final ConsentForm.OnConsentFormDismissedListener listener) {
		final ConsentInformation info = getConsentInformation(activity);
		if (info.getConsentStatus()==ConsentInformation.ConsentStatus.REQUIRED && !info.isConsentFormAvailable()) {
			post(listener, new FormError("No consent form is available."));
		} else {
			post(listener, null);
		}
	}

	public static void showPrivacyOptionsForm(Activity activity,
			final ConsentForm.OnConsentFormDismissedListener listener) {
		post(listener, new FormError("Privacy options form is not required."));
	}

	private static void post(final ConsentForm.OnConsentFormDismissedListener listener, final FormError error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onConsentFormDismissed(error);
			}
		});
	}
}
