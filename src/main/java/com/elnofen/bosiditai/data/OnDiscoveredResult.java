/*
 * Holds a MAC address string named newMac together with a GizWifiSDK error code.
 */
package com.elnofen.bosiditai.data;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class OnDiscoveredResult {
    public String newMac;
    public GizWifiErrorCode result;

    public OnDiscoveredResult (String newMac, GizWifiErrorCode result) {
        this.newMac = newMac;
        this.result = result;
    }
}
