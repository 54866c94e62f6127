// Stand-in for Google Mobile Ads (not served here): AppOpenAd, the app-open ad. Every load answers
// no fill, posted to the main looper. Only a test that sets testfill gets a loaded ad; shown, it is
// a full-screen dialog in one solid colour (fillcolor), and dismissing the dialog dismisses the ad.
// An ad shows once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
	public static boolean testfill = false;
	public static final int fillcolor = 0xFF3949AB;

	private final Handler mainhandler = new Handler(Looper.getMainLooper());
	private FullScreenContentCallback callback = null;
	private boolean fshown = false;

	private AppOpenAd() {
	}

	public abstract static class AppOpenAdLoadCallback {
		public void onAdLoaded(AppOpenAd ad) {
		}

		public void onAdFailedToLoad(LoadAdError error) {
		}
	}

	public static void load(Context context, String adunitid, AdRequest request, final AppOpenAdLoadCallback loadcallback) {
		final boolean ffill = testfill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ffill) {
					loadcallback.onAdLoaded(new AppOpenAd());
				} else {
					loadcallback.onAdFailedToLoad(new LoadAdError("No fill."));
				}
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback lcallback) {
		callback = lcallback;
	}

	public void show(Activity activity) {
		if (fshown || activity.isFinishing() || activity.isDestroyed()) {
			final AdError error = new AdError(fshown ? "The ad has already been shown." : "The activity is gone.");
			mainhandler.post(new Runnable() {
				public void run() {
					if (callback!=null) callback.onAdFailedToShowFullScreenContent(error);
				}
			});
			return;
		}
		fshown = true;

		View view = new View(activity);
		view.setBackgroundColor(fillcolor);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				mainhandler.post(new Runnable() {
					public void run() {
						if (callback!=null) callback.onAdDismissedFullScreenContent();
					}
				});
			}
		});
		dialog.show();
	}
}
