/*
 * Holds a GizWifiSDK error code together with the isDidEmpty flag; the one-argument constructor
 * leaves the flag false.
 */
package com.elnofen.bosiditai.data;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class OnBoardingResult {
	public boolean isDidEmpty;
	public GizWifiErrorCode result;

	public OnBoardingResult(GizWifiErrorCode result) {
		this.result = result;
		this.isDidEmpty = false;
	}

	public OnBoardingResult(GizWifiErrorCode result, boolean isDidEmpty) {
		this.result = result;
		this.isDidEmpty = isDidEmpty;
	}

	@Override
	public String toString() {
		// Needs a non-null result, because name() is called on it.
		return "isDidEmpty = " + isDidEmpty +
				"; GizWifiErrorCode = " + result.name();
	}
}
