// Stand-in for the FIVE ad SDK (not served here): FiveAdInterface, the ad its load callbacks are
// about.
package com.five_corp.ad;

public interface FiveAdInterface {
}
