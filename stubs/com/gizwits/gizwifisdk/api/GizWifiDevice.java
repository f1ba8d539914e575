// Stand-in for the cloud SDK: one thermostat and its data points, answering on the main looper.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.gizwits.gizwifisdk.enumration.GizWifiErrorCode.GIZ_SDK_SUCCESS;

public class GizWifiDevice {
	private final String mac, did, productKey;
	String uid;
	private boolean subscribed;
	private String remark = "", alias = "";
	private GizWifiDeviceListener listener;
	private final ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();

	GizWifiDevice(String mac, String did, String productKey) {
		this.mac = mac;
		this.did = did;
		this.productKey = productKey;
		for (int i = 0; i <= 5; i++) {
			if (i < 5) data.put("Spare" + i, 0L);
			data.put("inside_data_" + i, 0L);
		}
		for (int p = 1; p <= 7; p++) {
			for (int j = 0; j < 12; j++) data.put("P1_P7_Data_P" + p + "_" + j, 0L);
		}
		data.put("P_Upper_computer_flag", 0L);
		// Factory state: on, comfort mode, offset row 5 (0 ℃); tenths of a degree as low and high byte:
		// room 20.5, comfort 21.0, eco 17.0.
		data.put("Standby_bit", 1L);
		data.put("current_mode", 1L);
		data.put("inside_data_0", 5L);
		data.put("outside_temper_L", 205L);
		data.put("outside_temper_H", 0L);
		data.put("set_temper_1_L", 210L);
		data.put("set_temper_1_H", 0L);
		data.put("set_temper_2_L", 170L);
		data.put("set_temper_2_H", 0L);
	}

	public String getMacAddress() {
		return mac;
	}

	public String getDid() {
		return did;
	}

	public String getProductKey() {
		return productKey;
	}

	public boolean isBind() {
		return uid != null;
	}

	public GizWifiDeviceNetStatus getNetStatus() {
		return subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled : GizWifiDeviceNetStatus.GizDeviceOnline;
	}

	public String getRemark() {
		return remark;
	}

	public String getAlias() {
		return alias;
	}

	public void setListener(GizWifiDeviceListener listener) {
		this.listener = listener;
	}

	private GizWifiDeviceListener l() {
		return listener != null ? listener : new GizWifiDeviceListener();
	}

	private ConcurrentHashMap<String, Object> report() {
		ConcurrentHashMap<String, Object> m = new ConcurrentHashMap<>();
		m.put("data", new ConcurrentHashMap<>(data));
		return m;
	}

	/** Subscribing reports the net status and the whole state (sn 0). */
	public void setSubscribe(String productSecret, boolean on) {
		// Subscribing only sets a flag and reports success, where the real SDK connects to the
		// device.
		GizWifiSDK.post(() -> {
			subscribed = on;
			l().didSetSubscribe(GIZ_SDK_SUCCESS, this, on);
			l().didUpdateNetStatus(this, getNetStatus());
			if (on) l().didReceiveData(GIZ_SDK_SUCCESS, this, report(), 0);
		});
	}

	/** A null field is kept. */
	public void setCustomInfo(String remark, String alias) {
		GizWifiSDK.post(() -> {
			if (remark != null) this.remark = remark;
			if (alias != null) this.alias = alias;
			l().didSetCustomInfo(GIZ_SDK_SUCCESS, this);
		});
	}

	/** Numbers are kept as Long, booleans as 1 / 0. */
	public void write(ConcurrentHashMap<String, Object> map, int sn) {
		Map<String, Object> written = new HashMap<>(map);
		// Values are stored here and echoed at once with the same sn, where the real SDK sends
		// them to the device.
		GizWifiSDK.post(() -> {
			for (Map.Entry<String, Object> e : written.entrySet()) {
				Object v = e.getValue();
				data.put(e.getKey(), v instanceof Boolean ? ((Boolean) v ? 1L : 0L) : ((Number) v).longValue());
			}
			l().didReceiveData(GIZ_SDK_SUCCESS, this, report(), sn);
		});
	}
}
