// Stand-in for the AD Generation SDK (not served here): ADGListener, the banner's callbacks.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
	public abstract void onReceiveAd();

	public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
	}

	public void onClickAd() {
	}
}
