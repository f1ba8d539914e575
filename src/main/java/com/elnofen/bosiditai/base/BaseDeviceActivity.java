/*
 * Turns GizWifiSDK callbacks into overridable protected methods, so a subclass overrides only the
 * events it handles instead of implementing the SDK listener interfaces. Two adapters are kept: an
 * SDK-wide listener for discovery, login, registration, binding, onboarding and user info results,
 * and a device listener for subscription, received data, network status and custom info. The
 * SDK-wide listener is installed on each resume. The device listener is only exposed as a
 * protected field; it has to be handed to each device, as DataContainer.setGroups does with its
 * listener argument.
 */
package com.elnofen.bosiditai.base;

import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BaseDeviceActivity extends BaseActivity {
	// SDK 回调监听
	private GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
		@Override
		public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
			BaseDeviceActivity.this.didDiscovered(result, deviceList);
		}

		@Override
		public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
			BaseDeviceActivity.this.didUserLogin(result, uid, token);
		}

		@Override
		public void didUnbindDevice(GizWifiErrorCode result, String did) {
			BaseDeviceActivity.this.didUnbindDevice(result, did);
		}

		@Override
		public void didBindDevice(GizWifiErrorCode result, String did) {
			BaseDeviceActivity.this.didBindDevice(result, did);
		}

		@Override
		public void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {
			BaseDeviceActivity.this.didSetDeviceOnboarding(result, mac, did, productKey);
		}

		@Override
		public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
			BaseDeviceActivity.this.didRegisterUser(result, uid, token);
		}

		@Override
		public void didChangeUserPassword(GizWifiErrorCode result) {
			BaseDeviceActivity.this.didChangeUserPassword(result);
		}

		@Override
		public void didGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {
			BaseDeviceActivity.this.didGetUserInfo(result, userInfo);
		}

		@Override
		public void didChangeUserInfo(GizWifiErrorCode result) {
			BaseDeviceActivity.this.didChangeUserInfo(result);
		}
	};

	// 设备状态改变监听
	protected GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
		@Override
		public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
			BaseDeviceActivity.this.didSetSubscribe(result, device, isSubscribed);
		}

		@Override
		public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
			// dataMap holds the device's data points keyed by name, the same form D90A80J.setData
			// and DataContainer.putData take.
			BaseDeviceActivity.this.didReceiveData(result, device, dataMap, sn);
		}

		@Override
		public void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {
			// 当设备网络状态发生改变时，会收到此回调。
			BaseDeviceActivity.this.didUpdateNetStatus(device, netStatus);
		}

		@Override
		public void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
			BaseDeviceActivity.this.didSetCustomInfo(result, device);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// Set again on every resume, so after another activity has installed its own listener,
		// coming back here routes SDK-wide callbacks to this activity again.
		GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 供子Activity 覆盖
	protected void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {}
	protected void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {}
	protected void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus) {}
	protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {}

	/**
	 * These SDK-wide results come through gizWifiSDKListener; the four above come through
	 * gizWifiDeviceListener.
	 */
	protected void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {}
	protected void didUserLogin(GizWifiErrorCode result, String uid, String token) {}
	protected void didUnbindDevice(GizWifiErrorCode result, String did) {}
	protected void didBindDevice(GizWifiErrorCode result, String did) {}
	protected void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {}
	protected void didRegisterUser(GizWifiErrorCode result, String uid, String token) {}
	protected void didChangeUserPassword(GizWifiErrorCode result) {}
	protected void didGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {}
	protected void didChangeUserInfo(GizWifiErrorCode result) {}


	protected void didChannelIDBind(GizWifiErrorCode result) {}
}
