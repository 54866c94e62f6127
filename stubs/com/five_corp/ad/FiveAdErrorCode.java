// Stand-in for the FIVE ad SDK (not served here): FiveAdErrorCode.
package com.five_corp.ad;

public enum FiveAdErrorCode {
	NO_FILL
}
