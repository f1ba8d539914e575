// Stand-in for the cloud SDK: answers to account and device-list requests.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

/**
 * Lacks the SDK's other callbacks, such as didNotifyEvent and didRequestSendPhoneSMSCode.
 */
public class GizWifiSDKListener {
	public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {}
	public void didUserLogin(GizWifiErrorCode result, String uid, String token) {}
	public void didUnbindDevice(GizWifiErrorCode result, String did) {}
	public void didBindDevice(GizWifiErrorCode result, String did) {}
	public void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {}
	public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {}
	public void didChangeUserPassword(GizWifiErrorCode result) {}
	public void didGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {}
	public void didChangeUserInfo(GizWifiErrorCode result) {}
}
