// Stand-in for Firebase Analytics (not served here): FirebaseAnalytics, one instance per
// application. Nothing is logged or sent.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance = null;

	private final Context appcontext;

	private FirebaseAnalytics(Context lappcontext) {
		appcontext = lappcontext;
	}

	public static FirebaseAnalytics getInstance(Context context) {
		final Context app = context.getApplicationContext();
		if (instance==null || instance.appcontext!=app) {
			instance = new FirebaseAnalytics(app);
		}
		return instance;
	}
}
