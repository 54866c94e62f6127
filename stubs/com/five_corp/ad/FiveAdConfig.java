// Stand-in for the FIVE ad SDK (not served here): FiveAdConfig, the app id and the ad formats used.
package com.five_corp.ad;

import java.util.EnumSet;

public class FiveAdConfig {
	public final String appid;
	public EnumSet<FiveAdFormat> formats = EnumSet.noneOf(FiveAdFormat.class);

	public FiveAdConfig(String lappid) {
		appid = lappid;
	}
}
