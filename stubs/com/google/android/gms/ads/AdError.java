// Stand-in for Google Mobile Ads (not served here): AdError.
package com.google.android.gms.ads;

public class AdError {
	private final String message;

	public AdError(String lmessage) {
		message = lmessage;
	}

	public String getMessage() {
		return message;
	}
}
