// Stand-in for the FairBid SDK (not served here): BannerError.
package com.fyber.fairbid.ads.banner;

public class BannerError {
	private final String message;

	public BannerError(String lmessage) {
		message = lmessage;
	}

	public String getErrorMessage() {
		return message;
	}
}
