// Stand-in for the cloud SDK: Wi-Fi module types.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType {
	GizGAgentESP
}
