/*
 * Represents one list entry that is either a lone device or a set of devices sharing a group id;
 * the first device's remark supplies the group name and range. getHeadChild picks the device to
 * show and query, preferring one in controlled state. compareTo orders non-origin entries before
 * origin devices, then larger entries first, and writeData fans a command out to every member.
 */
package com.elnofen.bosiditai.data.device;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class Group implements Comparable<Group> {
    public ArrayList<Device> deviceList;

    /**
     * True when the entry stands for a device on its own rather than a group built from remarks.
     */
    public boolean isOriginDevice = false;

    public Group(ArrayList<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public Group(ArrayList<Device> deviceList, boolean isOriginDevice) {
        this.deviceList = deviceList;
        this.isOriginDevice = isOriginDevice;
    }

    /**
     * Returns the first member whose net status is GizDeviceControlled, else the first member; an
     * empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public Device getHeadChild() {
        for (Device device : deviceList) {
            if (device.gizDevice == null || device.gizDevice.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                continue;
            }
            return device;
        }

        return deviceList.get(0);
    }

    public boolean isSingleChild() {
        return deviceList != null && deviceList.size() == 1;
    }

    /**
     * Only an origin device with exactly one member counts as not a group; a non-origin entry is a
     * group even with one member.
     */
    public boolean isGroup() {
        return !isOriginDevice || !isSingleChild();
    }

    /**
     * Both checks read the single member's gid, where 0 means its remark carries no group.
     */
    public boolean isNotAddedToGroup() {
        return isSingleChild() && deviceList.get(0).gid == 0;
    }


    public boolean isAddedToGroup() {
        return isSingleChild() && deviceList.get(0).gid != 0;
    }

    /**
     * A single member shows its own name; a larger entry uses the group name stored in its first
     * member's remark, not the head child's.
     */
    public String getName() {
        if (isSingleChild()) {
            return deviceList.get(0).getName();
        }
        return deviceList.get(0).getGroupname();
    }

    public int getRange() {
        if (isSingleChild()) {
            return deviceList.get(0).getRange();
        }
        return deviceList.get(0).getGrouprange();
    }

    @Override
    public int compareTo(Group o) {
        if (isOriginDevice && !o.isOriginDevice) {//此组是唯一设备，o不是唯一设备
            return 1;//此组靠后
        } else if (!isOriginDevice && o.isOriginDevice) {//此组不是唯一设备，o是唯一设备
            return -1;//此组靠前
        }
        // Among entries of the same kind, more members sort first: sizes 3 and 5 give 5 - 3 = 2,
        // placing the 5-member entry ahead.
        return o.getChildSize() - this.getChildSize();
    }

    /**
     * Online state follows the head child, so an entry reads online when any member is controlled.
     */
    public boolean isOnLine() {
        GizWifiDevice gizWifiDevice = getHeadChild().gizDevice;
        if (gizWifiDevice == null) {
            return false;
        } else {
            return getHeadChild().gizDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
        }
    }

    public int getChildSize() {
        return deviceList.size();
    }

    /**
     * Sends the same data points and sn to each member in list order.
     */
    public void writeData(ConcurrentHashMap<String, Object> hashMap, int sn) {
        for (Device device : deviceList) {
            device.gizDevice.write(hashMap, sn);
        }
    }
}
