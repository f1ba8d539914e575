/*
 * Holds an sn number, a MAC address and a GizWifiSDK error code as one record.
 */
package com.elnofen.bosiditai.data;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class RecvData {
	public int sn;
	public String mac;
	public GizWifiErrorCode result;

	public RecvData(int sn, String mac,GizWifiErrorCode result) {
		this.sn = sn;
		this.mac = mac;
		this.result = result;
	}
}
