// Stand-in for the Google User Messaging Platform (not served here): ConsentRequestParameters and
// its Builder. It carries nothing; the stand-in's answer does not depend on it.
package com.google.android.ump;

public class ConsentRequestParameters {
	private ConsentRequestParameters() {
	}

	public static class Builder {
		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
