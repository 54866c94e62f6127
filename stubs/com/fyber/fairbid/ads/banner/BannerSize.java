// Stand-in for the FairBid SDK (not served here): BannerSize.
package com.fyber.fairbid.ads.banner;

public enum BannerSize {
	SMART,
	MREC
}
