// Stand-in for Facebook Audience Network (not served here): AdView, the banner. Every load answers
// no fill, posted to the main looper. AdBranolia keeps this network off (ffbkenable false).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final Handler mainhandler = new Handler(Looper.getMainLooper());
	private AdListener adlistener = null;
	// Bumped by every load and by destroy, so a result for an older request is dropped.
	private int requestno = 0;

	public AdView(Context context, String lplacementid, AdSize ladsize) {
		super(context);
	}

	public AdViewLoadConfigBuilder buildLoadAdConfig() {
		return new AdViewLoadConfigBuilder();
	}

	public void loadAd(AdViewLoadConfig config) {
		adlistener = config.adlistener;
		final int no = ++requestno;
		mainhandler.post(new Runnable() {
			public void run() {
				if (no!=requestno || adlistener==null) return;
				adlistener.onError(AdView.this, new AdError("No fill"));
			}
		});
	}

	public void destroy() {
		requestno++;
		adlistener = null;
	}

	public static class AdViewLoadConfig {
		private final AdListener adlistener;

		private AdViewLoadConfig(AdListener ladlistener) {
			adlistener = ladlistener;
		}
	}

	public static class AdViewLoadConfigBuilder {
		private AdListener adlistener = null;

		private AdViewLoadConfigBuilder() {
		}

		public AdViewLoadConfigBuilder withAdListener(AdListener ladlistener) {
			adlistener = ladlistener;
			return this;
		}

		public AdViewLoadConfig build() {
			return new AdViewLoadConfig(adlistener);
		}
	}
}
