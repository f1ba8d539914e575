// Stand-in for the cloud SDK: a device's network status.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiDeviceNetStatus {
	GizDeviceOnline,
	GizDeviceControlled
}
