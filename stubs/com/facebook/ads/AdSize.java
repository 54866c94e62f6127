// Stand-in for Facebook Audience Network (not served here): AdSize, the banner heights.
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50,
	BANNER_HEIGHT_90
}
