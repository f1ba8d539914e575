// Stand-in for the cloud SDK: Wi-Fi onboarding modes.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiConfigureMode {
	GizWifiAirLink
}
