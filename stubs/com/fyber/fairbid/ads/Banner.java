// Stand-in for the FairBid SDK (not served here): Banner, the banner placements. Every show answers
// an error (no fill), posted to the main looper. Only a test that sets testfill gets a shown banner:
// a plain view in one solid colour (fillcolor) placed in the options' container, whose click
// reaches BannerListener.onClick.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;

import java.util.HashMap;

public class Banner {
	public static boolean testfill = false;
	public static final int fillcolor = 0xFFE53935;

	private static BannerListener bannerlistener = null;
	private static final HashMap<String, View> banners = new HashMap<>();
	// Bumped per placement by every show and destroy, so a result for an older request is dropped.
	private static final HashMap<String, Integer> requestnos = new HashMap<>();

	private Banner() {
	}

	public static void setBannerListener(BannerListener listener) {
		bannerlistener = listener;
	}

	public static void show(final String placementid, final BannerOptions options, final Activity activity) {
		final int no = nextrequest(placementid);
		final boolean ffill = testfill && FairBid.hasStarted();
		final String reason = FairBid.hasStarted() ? "No fill" : "FairBid has not been started";
		final Handler mainhandler = new Handler(Looper.getMainLooper());
		mainhandler.post(new Runnable() {
			public void run() {
				if (!current(placementid, no) || bannerlistener==null) return;
				bannerlistener.onRequestStart(placementid, "banner");
				if (!ffill) {
					bannerlistener.onError(placementid, new BannerError(reason));
					return;
				}
				View view = new View(activity);
				view.setBackgroundColor(fillcolor);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (bannerlistener!=null) bannerlistener.onClick(placementid);
					}
				});
				ViewGroup container = options.getContainer();
				if (container!=null) {
					container.addView(view, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				banners.put(placementid, view);
				bannerlistener.onLoad(placementid);
				bannerlistener.onShow(placementid, new ImpressionData());
			}
		});
	}

	public static void destroy(String placementid) {
		nextrequest(placementid);
		View view = banners.remove(placementid);
		if (view!=null) {
			view.setOnClickListener(null);
			ViewGroup parent = (ViewGroup)view.getParent();
			if (parent!=null) parent.removeView(view);
		}
	}

	private static int nextrequest(String placementid) {
		Integer no = requestnos.get(placementid);
		int next = no==null ? 1 : no+1;
		requestnos.put(placementid, next);
		return next;
	}

	private static boolean current(String placementid, int no) {
		Integer cur = requestnos.get(placementid);
		return cur!=null && cur==no;
	}
}
