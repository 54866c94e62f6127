// Stand-in for the FIVE ad SDK (not served here): FiveAdFormat.
package com.five_corp.ad;

public enum FiveAdFormat {
	CUSTOM_LAYOUT
}
