/*
 * Pairs a device MAC address with a GizWifiSDK network status value.
 */
package com.elnofen.bosiditai.data;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

public class NetStatus {
	public String mac;
	public GizWifiDeviceNetStatus status;

	public NetStatus(String mac,GizWifiDeviceNetStatus status) {
		this.mac = mac;
		this.status = status;
	}

	@Override
	public String toString() {
		// Joins the two with no separator, so the status text directly follows the MAC.
		return mac + status;
	}
}
