// Stand-in for the AD Generation SDK (not served here): ADG, the banner. Each start answers no ad,
// posted to the main looper. Only a test that sets testfill gets a loaded banner: this view in one
// solid colour (fillcolor), whose click reaches ADGListener.onClickAd.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class ADG extends View {
	public static boolean testfill = false;
	public static final int fillcolor = 0xFF8E24AA;

	public enum AdFrameSize {
		SP
	}

	private final Handler mainhandler = new Handler(Looper.getMainLooper());
	private ADGListener adglistener = null;
	// Bumped by every start, stop and destroyAdView, so a result for an older request is dropped.
	private int requestno = 0;

	public ADG(Context context) {
		super(context);
	}

	public void setLocationId(String llocationid) {
	}

	public void setAdFrameSize(AdFrameSize ladframesize) {
	}

	public void setAdListener(ADGListener listener) {
		adglistener = listener;
	}

	public void start() {
		final int no = ++requestno;
		final boolean ffill = testfill;
		mainhandler.post(new Runnable() {
			public void run() {
				if (no!=requestno || adglistener==null) return;
				if (ffill) {
					setBackgroundColor(fillcolor);
					setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (adglistener!=null) adglistener.onClickAd();
						}
					});
					adglistener.onReceiveAd();
				} else {
					adglistener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
				}
			}
		});
	}

	// Nothing refreshes here, so there is no timer to resume.
	public void resumeRefreshTimer() {
	}

	public void stop() {
		requestno++;
	}

	public void destroyAdView() {
		requestno++;
		adglistener = null;
		setOnClickListener(null);
	}
}
