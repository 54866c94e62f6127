// Stand-in for Google Mobile Ads (not served here): AdRequest and its Builder. It keeps the network
// extras it is given, one bundle per adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	private final Bundle networkextras;

	private AdRequest(Builder builder) {
		networkextras = new Bundle(builder.networkextras);
	}

	// Not called by the app: lets a test see what a request carries.
	public Bundle getNetworkExtrasBundle(Class<?> adapterclass) {
		return networkextras.getBundle(adapterclass.getName());
	}

	public static class Builder {
		private final Bundle networkextras = new Bundle();

		public Builder addNetworkExtrasBundle(Class<?> adapterclass, Bundle extras) {
			networkextras.putBundle(adapterclass.getName(), extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
