// Stand-in for the AD Generation SDK (not served here): ADGConsts, with the error codes a failed
// load answers.
package com.socdm.d.adgeneration;

public class ADGConsts {
	private ADGConsts() {
	}

	public enum ADGErrorCode {
		NO_AD
	}
}
