// Stand-in for the cloud SDK: accounts and thermostats kept in memory; answers come later on the main looper.
package com.gizwits.gizwifisdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.*;

public class GizWifiSDK {
	private static GizWifiSDK instance;
	private static String productKey;

	private GizWifiSDKListener listener;
	private final Map<String, Account> accounts = new HashMap<>();
	private final List<GizWifiDevice> devices = new ArrayList<>();

	private static class Account {
		String psw, uid, token;
	}

	public static synchronized GizWifiSDK sharedInstance() {
		if (instance == null) instance = new GizWifiSDK();
		return instance;
	}

	/**
	 * Only the product key is kept and nothing is started, unlike the real SDK.
	 */
	public void startWithAppID(Context context, String appId, String productKey) {
		GizWifiSDK.productKey = productKey;
	}

	public void setListener(GizWifiSDKListener listener) {
		this.listener = listener;
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private GizWifiSDKListener l() {
		return listener != null ? listener : new GizWifiSDKListener();
	}

	private Account account(String uid, String token) {
		for (Account a : accounts.values()) {
			if (a.uid.equals(uid) && a.token.equals(token)) return a;
		}
		return null;
	}

	private List<GizWifiDevice> bound(Account a) {
		List<GizWifiDevice> list = new ArrayList<>();
		for (GizWifiDevice d : devices) {
			if (a != null && a.uid.equals(d.uid)) list.add(d);
		}
		return list;
	}

	public void registerUser(String username, String password, String code, GizUserAccountType accountType) {
		// The code is ignored and accounts live only in memory, not in the cloud.
		post(() -> {
			if (accounts.containsKey(username)) {
				l().didRegisterUser(GIZ_OPENAPI_USERNAME_UNAVAILABLE, null, null);
				return;
			}
			Account a = new Account();
			a.psw = password;
			a.uid = "uid" + (accounts.size() + 1);
			a.token = UUID.randomUUID().toString().replace("-", "");
			accounts.put(username, a);
			l().didRegisterUser(GIZ_SDK_SUCCESS, a.uid, a.token);
		});
	}

	public void userLogin(String username, String password) {
		post(() -> {
			Account a = accounts.get(username);
			if (a == null) l().didUserLogin(GIZ_OPENAPI_USER_NOT_EXIST, null, null);
			else if (!a.psw.equals(password)) l().didUserLogin(GIZ_OPENAPI_USERNAME_PASSWORD_ERROR, null, null);
			else l().didUserLogin(GIZ_SDK_SUCCESS, a.uid, a.token);
		});
	}

	public void resetPassword(String username, String code, String newPassword, GizUserAccountType accountType) {
		// Only checks the account exists; the password is left unchanged, unlike the real SDK.
		post(() -> l().didChangeUserPassword(accounts.containsKey(username) ? GIZ_SDK_SUCCESS : GIZ_OPENAPI_USER_NOT_EXIST));
	}

	/** A new thermostat joins the network. */
	public void setDeviceOnboardingDeploy(String ssid, String key, GizWifiConfigureMode mode, String softAPSSIDPrefix,
			int timeout, List<GizWifiGAgentType> types, boolean bind) {
		post(() -> {
			if (TextUtils.isEmpty(ssid)) {
				l().didSetDeviceOnboarding(GIZ_SDK_PARAM_INVALID, null, null, null);
				return;
			}
			// Ignores the Wi-Fi key, mode and timeout and invents a device instead of configuring
			// hardware.
			int n = devices.size() + 1;
			GizWifiDevice d = new GizWifiDevice(String.format("ACCF23%06X", n), "did" + n, productKey);
			devices.add(d);
			l().didSetDeviceOnboarding(GIZ_SDK_SUCCESS, d.getMacAddress(), d.getDid(), productKey);
		});
	}

	public void bindRemoteDevice(String uid, String token, String mac, String productKey, String productSecret) {
		post(() -> {
			Account a = account(uid, token);
			GizWifiDevice found = null;
			for (GizWifiDevice d : devices) {
				if (d.getMacAddress().equals(mac)) found = d;
			}
			if (a == null) l().didBindDevice(GIZ_OPENAPI_TOKEN_INVALID, null);
			else if (found == null) l().didBindDevice(GIZ_OPENAPI_DEVICE_NOT_FOUND, null);
			else {
				found.uid = a.uid;
				l().didBindDevice(GIZ_SDK_SUCCESS, found.getDid());
			}
		});
	}

	public void unbindDevice(String uid, String token, String did) {
		post(() -> {
			Account a = account(uid, token);
			GizWifiDevice found = null;
			for (GizWifiDevice d : bound(a)) {
				if (d.getDid().equals(did)) found = d;
			}
			if (found == null) {
				l().didUnbindDevice(a == null ? GIZ_OPENAPI_TOKEN_INVALID : GIZ_OPENAPI_DEVICE_NOT_FOUND, did);
				return;
			}
			found.uid = null;
			l().didUnbindDevice(GIZ_SDK_SUCCESS, did);
			l().didDiscovered(GIZ_SDK_SUCCESS, bound(a));
		});
	}

	public void getBoundDevices(String uid, String token) {
		post(() -> {
			Account a = account(uid, token);
			l().didDiscovered(a == null ? GIZ_OPENAPI_TOKEN_INVALID : GIZ_SDK_SUCCESS, bound(a));
		});
	}

	public List<GizWifiDevice> getDeviceList() {
		return new ArrayList<>(devices);
	}
}
