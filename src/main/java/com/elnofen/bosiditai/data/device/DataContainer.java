/*
 * Process-wide store of the bound devices, their grouping and the last data map received for each
 * MAC address. setGroups rebuilds the device list from an SDK device list: it subscribes each
 * matching device with the given listener, replays cached data, raises the shared maximum range
 * and gid, and then calls makeGroup. makeGroup splits the devices into groups by gid, and putData
 * caches incoming data and pushes it into the matching device. The getters return the live lists,
 * so every caller shares and can change the same state.
 */
package com.elnofen.bosiditai.data.device;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.elnofen.bosiditai.utils.Constants;
import com.elnofen.bosiditai.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataContainer {
	private static final String TAG = "DataContainer";

	private static DataContainer instance;

	private ArrayList<Device> bindedDevices = new ArrayList<>();
	private ArrayList<Group> groups = new ArrayList<>();
	/**
	 * groups minus any group whose isAddedToGroup() is true; rebuilt only by makeNoRepeatGroup.
	 */
	private ArrayList<Group> noRepeatGroups = new ArrayList<>();
	private List<Group> commonUseGroups = new ArrayList<>();

	/**
	 * Keyed by MAC address and not cleared by setGroups, so device objects rebuilt from a fresh
	 * SDK list get their last known data back.
	 */
	private Map<String, ConcurrentHashMap<String, Object>> dataMap = new HashMap<>();

	private DataContainer() {
	}

	/**
	 * The instance is created under the class lock, so concurrent first calls still produce a
	 * single instance.
	 */
	public static DataContainer getInstance() {
		synchronized (DataContainer.class) {
			if (instance == null) {
				instance = new DataContainer();
			}
		}
		return instance;
	}

	public ArrayList<Group> getGroups() {
		return groups;
	}

	public List<Device> getDevices() {
		return bindedDevices;
	}

	/**
	 * Returns how many accepted devices the SDK reports as GizDeviceControlled at call time;
	 * unbound devices and other product keys are skipped entirely.
	 */
	public int setGroups(List<GizWifiDevice> devices, GizWifiDeviceListener gizWifiDeviceListener) {
		Device device = null;
		bindedDevices.clear();
		int controlledNum = 0;
		for (GizWifiDevice gizWifiDevice : devices) {
			if (gizWifiDevice.isBind()) {
				device = null;
				// Only devices with this product key become D90A80J objects; any other leaves
				// device null and is not added.
				if (gizWifiDevice.getProductKey().equals("YOUR_PRODUCT_KEY")) {
					device = new D90A80J(gizWifiDevice);
					// Listener and subscription are set on each accepted device, so its callbacks
					// reach the passed listener, for example
					// BaseDeviceActivity.gizWifiDeviceListener.
					gizWifiDevice.setListener(gizWifiDeviceListener);
					gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET",true);
					if (gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
						controlledNum++;
					}
				}
				if (device != null) {
					bindedDevices.add(device);
					// Replays data cached by putData, so a rebuilt device is filled before any new
					// report arrives.
					if (getInstance().getDataMap().containsKey(device.gizDevice.getMacAddress())) {
						device.setData(getInstance().getDataMap().get(device.gizDevice.getMacAddress()));
					}
					// Both maximums are only raised here and not reset, so they keep the largest
					// value seen across calls.
					if (device.getRange() > Constants.MAX_RANGE){
						Constants.MAX_RANGE = device.getRange();
					}
					if (device.getGid() > Constants.MAX_GID) {
						Constants.MAX_GID = device.getGid();
					}
				}

			}
		}
		makeGroup();

		return controlledNum;
	}

	private void makeNoRepeatGroup() {
		noRepeatGroups.clear();
		noRepeatGroups.addAll(groups);
		// Loops over the original list while removing from the copy, so the loop never modifies
		// the list it is iterating.
		for (Group group : groups) {
			if (group.isAddedToGroup()) {
				noRepeatGroups.remove(group);
			}
		}
	}

	/**
	 * Stable partition: devices with gid above 0 come first, the rest after, each part keeping its
	 * order.
	 */
	private void reOrderDevice() {
		List<Device> floors = new ArrayList<>();
		List<Device> others = new ArrayList<>();
		for (Device device : bindedDevices) {
			if (device.gid > 0) floors.add(device);
			else others.add(device);
		}
		bindedDevices.clear();
		bindedDevices.addAll(floors);
		bindedDevices.addAll(others);
	}

	/**
	 * Builds a new list on each call, holding the groups whose isSingleChild() is true.
	 */
	public ArrayList<Group> getSingleChildGroup() {
		ArrayList<Group> singleDevices = new ArrayList<>();
		for (Group group : groups) {
			if (group.isSingleChild()) {
				singleDevices.add(group);
			}
		}
		return singleDevices;
	}
	/**
	 * Each ungrouped device opens a group and pulls in later devices with the same nonzero gid; a
	 * device whose range equals its grouprange goes to the front. With gids [2, 0, 2, 2] and the
	 * third device matching its grouprange, this gives [d3, d1, d4] and [d2].
	 */
	public void makeGroup() {

		groups.clear();
		boolean[] isAddedToGroup = new boolean[bindedDevices.size()];

		for (int i = 0; i <  bindedDevices.size(); i++) {
			if (!isAddedToGroup[i]) {
				Device d1 = bindedDevices.get(i);
				ArrayList<Device> deviceList = new ArrayList<>();
				deviceList.add(d1);
				isAddedToGroup[i] = true;

				// gid 为 0 的设备单独成组
				if (d1.getGid() != 0) {
					for (int j = i + 1; j < bindedDevices.size(); j++) {
						if (!isAddedToGroup[j]) {
							Device d2 = bindedDevices.get(j);
							if (d1.getGid() == d2.getGid()) {
								if (d2.getRange() == d2.getGrouprange()) {
									deviceList.add(0, d2);
								} else {
									deviceList.add(d2);
								}
								isAddedToGroup[j] = true;
							}
						}
					}
				}
				groups.add(new Group(deviceList));
			}
		}
	}

	public Map<String, ConcurrentHashMap<String, Object>> getDataMap() {
		return dataMap;
	}

	/**
	 * Replaces the cache wholesale; existing device objects keep their current data until the next
	 * putData or setGroups.
	 */
	public void setDataMap(Map<String, ConcurrentHashMap<String, Object>> dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * Caches data even for an unknown MAC; only the first device with that MAC in groups is
	 * updated, and devices not yet grouped get the data at the next setGroups.
	 */
	public void putData(String mac, ConcurrentHashMap<String, Object> data) {
		dataMap.put(mac, data);
		for (Group group : groups) {
			for (Device device : group.deviceList) {
				if (device.gizDevice.getMacAddress().equals(mac)) {
					device.setData(data);
					return;
				}
			}
		}
	}

	/**
	 * Returns null for an out-of-range position instead of throwing.
	 */
	public Group getGroup(int groupPosition) {
		if (groupPosition >= 0 && groupPosition < groups.size()) {
			return groups.get(groupPosition);
		}
		return null;
	}

	public List<Group> getCommonUseGroups() {
		return commonUseGroups;
	}

	/**
	 * Removes the device only from bindedDevices, so groups keep it until makeGroup runs again;
	 * returning right after remove ends the loop before the list change is seen.
	 */
	public void removeDeviceByDid(String did) {
		for (Device device : bindedDevices) {
			if (device.gizDevice.getDid().equals(did)) {
				bindedDevices.remove(device);
				return;
			}
		}
	}

	public ArrayList<Group> getSingleDevices() {
		ArrayList<Group> singleDevices = new ArrayList<>();
		for (Group group : groups) {
				if (group.isSingleChild()) {
				singleDevices.add(group);
			}
		}
		return singleDevices;
	}

	/**
	 * Compares only the head child's gid, so for gid 0 it returns the first single-device group
	 * with gid 0.
	 */
	public Group getGroupByGid(int gid) {
		for (Group group : groups) {
			if (group.getHeadChild().getGid() == gid) return group;
		}
		return null;
	}

	/**
	 * Searches only single-device groups; a MAC inside a larger group gives null.
	 */
	public Group getGroupByMac(String mac) {
		for (Group group : groups) {
			if (group.getChildSize() == 1) {
				if (mac.equals(group.getHeadChild().gizDevice.getMacAddress())) {
					return group;
				}
			}
		}
		return null;
	}

	/**
	 * Checks only each group's first device and returns 0 when nothing matches, so a miss looks
	 * the same as the first group.
	 */
	public int getIndexByMac(String mac) {
		for (int i = 0; i < groups.size(); i++) {
			if (mac.equals(groups.get(i).deviceList.get(0).gizDevice.getMacAddress())) return i;
		}
		return 0;
	}

	/**
	 * Searches every device in each group; a miss also returns 0.
	 */
	public int getNoRepeatGroupIndexByMac(String mac) {
		for (int i = 0; i < noRepeatGroups.size(); i++) {
			for (Device device : noRepeatGroups.get(i).deviceList) {
				if (mac.equals(device.gizDevice.getMacAddress())) return i;
			}
		}
		return 0;
	}

	public ArrayList<Group> getNoRepeatGroups() {
		return noRepeatGroups;
	}

	/**
	 * Undoes what setGroups set up: every bound device is unsubscribed and loses its listener.
	 */
	public void unsubscribeAll() {
		Logger.d(TAG, "unsubscribeAll");
		for (Device device : bindedDevices) {
			device.gizDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
			device.gizDevice.setListener(null);
		}
	}
}
