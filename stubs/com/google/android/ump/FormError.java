// Stand-in for the Google User Messaging Platform (not served here): FormError, the error a consent
// or privacy options form answers with.
package com.google.android.ump;

public class FormError {
	private final String message;

	public FormError(String lmessage) {
		message = lmessage;
	}

	public String getMessage() {
		return message;
	}
}
