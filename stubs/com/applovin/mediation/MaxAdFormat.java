// Stand-in for AppLovin MAX (not served here): MaxAdFormat, an ad format and its size in dp.
package com.applovin.mediation;

import android.util.Size;

public final class MaxAdFormat {
	public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

	private final Size size;

	private MaxAdFormat(int width, int height) {
		size = new Size(width, height);
	}

	public Size getSize() {
		return size;
	}
}
