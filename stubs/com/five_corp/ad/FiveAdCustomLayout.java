// Stand-in for the FIVE ad SDK (not served here): FiveAdCustomLayout, the banner. Every load answers
// no fill, posted to the main looper. Only a test that sets testfill gets a loaded banner: this view
// in one solid colour (fillcolor).
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FiveAdCustomLayout extends View implements FiveAdInterface {
	public static boolean testfill = false;
	public static final int fillcolor = 0xFFFB8C00;

	private final Handler mainhandler = new Handler(Looper.getMainLooper());
	private FiveAdLoadListener loadlistener = null;

	public FiveAdCustomLayout(Context context, String lslotid, int width) {
		super(context);
	}

	public void setLoadListener(FiveAdLoadListener listener) {
		loadlistener = listener;
	}

	public void loadAdAsync() {
		final boolean ffill = testfill;
		mainhandler.post(new Runnable() {
			public void run() {
				if (loadlistener==null) return;
				if (ffill) {
					setBackgroundColor(fillcolor);
					loadlistener.onFiveAdLoad(FiveAdCustomLayout.this);
				} else {
					loadlistener.onFiveAdLoadError(FiveAdCustomLayout.this, FiveAdErrorCode.NO_FILL);
				}
			}
		});
	}
}
