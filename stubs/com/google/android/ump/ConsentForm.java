// Stand-in for the Google User Messaging Platform (not served here): ConsentForm. No form is
// served here; only its dismissed listener is used.
package com.google.android.ump;

public interface ConsentForm {
	interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}
}
