// Stand-in for Google Mobile Ads (not served here): AdSize, a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int lwidth, int lheight) {
		width = lwidth;
		height = lheight;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
