// Stand-in for the AppLovin SDK (not served here): AppLovinSdk, one instance per application.
// Initialising answers its listener, posted to the main looper; nothing is fetched.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}

	private static AppLovinSdk instance = null;

	private final Context appcontext;

	private AppLovinSdk(Context lappcontext) {
		appcontext = lappcontext;
	}

	public static AppLovinSdk getInstance(Context context) {
		final Context app = context.getApplicationContext();
		if (instance==null || instance.appcontext!=app) {
			instance = new AppLovinSdk(app);
		}
		return instance;
	}

	public void setMediationProvider(String provider) {
	}

	public void initializeSdk(final SdkInitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener!=null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
			}
		});
	}
}
