// Stand-in for AppLovin MAX (not served here): MaxError.
package com.applovin.mediation;

public class MaxError {
	private final String message;

	public MaxError(String lmessage) {
		message = lmessage;
	}

	public String getMessage() {
		return message;
	}
}
