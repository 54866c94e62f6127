// Stand-in for Google Mobile Ads (not served here): AdView, the AdMob banner. Every load answers no
// fill, posted to the main looper. Only a test that sets testfill gets a loaded banner: this view in
// one solid colour (fillcolor), whose click reaches AdListener.onAdClicked.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	public static boolean testfill = false;
	public static final int fillcolor = 0xFF1E88E5;

	private final Handler mainhandler = new Handler(Looper.getMainLooper());
	private AdListener adlistener = null;
	// Bumped by every load and by destroy, so a result for an older request is dropped.
	private int requestno = 0;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String ladunitid) {
	}

	public void setAdSize(AdSize ladsize) {
	}

	public void setAdListener(AdListener listener) {
		adlistener = listener;
	}

	public void loadAd(AdRequest request) {
		final int no = ++requestno;
		final boolean ffill = testfill;
		mainhandler.post(new Runnable() {
			public void run() {
				if (no!=requestno || adlistener==null) return;
				if (ffill) {
					setBackgroundColor(fillcolor);
					setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (adlistener!=null) adlistener.onAdClicked();
						}
					});
					adlistener.onAdLoaded();
				} else {
					adlistener.onAdFailedToLoad(new LoadAdError("No fill."));
				}
			}
		});
	}

	// Nothing refreshes here, so there is nothing to pause or resume.
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		requestno++;
		adlistener = null;
		setOnClickListener(null);
	}
}
