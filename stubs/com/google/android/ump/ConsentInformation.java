// Stand-in for the Google User Messaging Platform (not served here): ConsentInformation. A consent
// update succeeds with status NOT_REQUIRED, or with the status a test set through
// settestconsentstatus. No consent form is ever available. The status is kept in the app's
// preferences, as a device keeps it between sessions.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
	public interface ConsentStatus {
		int UNKNOWN = 0;
		int NOT_REQUIRED = 1;
		int REQUIRED = 2;
		int OBTAINED = 3;
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	private static final String PREFS = "ump_standin";
	private static final String KEY_STATUS = "consent_status";

	// -1: no test status, updates answer NOT_REQUIRED.
	private static int teststatus = -1;

	private final SharedPreferences prefs;

	ConsentInformation(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * For tests only: the status this device has from now on and every later update answers with.
	 * -1 goes back to the default (updates answer NOT_REQUIRED).
	 */
	public static void settestconsentstatus(int status) {
		teststatus = status;
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			final OnConsentInfoUpdateSuccessListener successlistener,
			final OnConsentInfoUpdateFailureListener failurelistener) {
		final int status = teststatus>=0 ? teststatus : ConsentStatus.NOT_REQUIRED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				prefs.edit().putInt(KEY_STATUS, status).apply();
				successlistener.onConsentInfoUpdateSuccess();
			}
		});
	}

	public int getConsentStatus() {
		if (teststatus>=0) return teststatus;
		return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
	}

	public boolean canRequestAds() {
		final int status = getConsentStatus();
		return status==ConsentStatus.NOT_REQUIRED || status==ConsentStatus.OBTAINED;
	}

	public boolean isConsentFormAvailable() {
		return false;
	}
}
