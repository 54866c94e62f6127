// Stand-in for AppLovin MAX (not served here): MaxAd, the ad its callbacks are about.
package com.applovin.mediation;

public interface MaxAd {
}
