// Stand-in for the FairBid SDK (not served here): ImpressionData, handed to BannerListener.onShow.
// It carries nothing.
package com.fyber.fairbid.ads;

public class ImpressionData {
	ImpressionData() {
	}
}
