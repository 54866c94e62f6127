// Stand-in for Facebook Audience Network (not served here): AdError.
package com.facebook.ads;

public class AdError {
	private final String message;

	public AdError(String lmessage) {
		message = lmessage;
	}

	public String getErrorMessage() {
		return message;
	}
}
