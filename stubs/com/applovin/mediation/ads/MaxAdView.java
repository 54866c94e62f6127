// Stand-in for AppLovin MAX (not served here): MaxAdView, the banner (format BANNER, 320x50 dp).
// Every load answers a failure (no fill), posted to the main looper. Only a test that sets testfill
// gets a loaded banner: this view in one solid colour (fillcolor), whose click reaches
// MaxAdViewAdListener.onAdClicked.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends View {
	public static boolean testfill = false;
	public static final int fillcolor = 0xFF00ACC1;

	private final Handler mainhandler = new Handler(Looper.getMainLooper());
	private final String adunitid;
	private final MaxAd ad = new MaxAd() {
	};
	private MaxAdViewAdListener adlistener = null;
	// Bumped by every load and by destroy, so a result for an older request is dropped.
	private int requestno = 0;

	public MaxAdView(String ladunitid, Context context) {
		super(context);
		adunitid = ladunitid;
	}

	public void setListener(MaxAdViewAdListener listener) {
		adlistener = listener;
	}

	public MaxAdFormat getAdFormat() {
		return MaxAdFormat.BANNER;
	}

	public void loadAd() {
		final int no = ++requestno;
		final boolean ffill = testfill;
		mainhandler.post(new Runnable() {
			public void run() {
				if (no!=requestno || adlistener==null) return;
				if (ffill) {
					setBackgroundColor(fillcolor);
					setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (adlistener!=null) adlistener.onAdClicked(ad);
						}
					});
					adlistener.onAdLoaded(ad);
					if (no==requestno && adlistener!=null) adlistener.onAdDisplayed(ad);
				} else {
					adlistener.onAdLoadFailed(adunitid, new MaxError("No fill"));
				}
			}
		});
	}

	// Nothing refreshes here.
	public void startAutoRefresh() {
	}

	public void stopAutoRefresh() {
	}

	public void destroy() {
		requestno++;
		adlistener = null;
		setOnClickListener(null);
	}
}
