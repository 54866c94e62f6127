// Stand-in for the FairBid SDK (not served here): BannerOptions, the container a banner is placed in
// and its size.
package com.fyber.fairbid.ads.banner;

import android.view.ViewGroup;

public class BannerOptions {
	private ViewGroup container = null;
	private BannerSize size = BannerSize.SMART;

	public BannerOptions placeInContainer(ViewGroup lcontainer) {
		container = lcontainer;
		return this;
	}

	public BannerOptions withSize(BannerSize lsize) {
		size = lsize;
		return this;
	}

	public ViewGroup getContainer() {
		return container;
	}
}
