/*
 * Wraps a cloud-connected Wi-Fi device and keeps its ordering and group membership in the device's
 * remark string, a pipe-separated list of key=value tokens. The constructor parses that remark
 * into fields. getRange and both setRemark overloads rebuild the remark with makeRemark and push
 * it back through setCustomInfo, so the remark is where these values persist. Subclasses supply
 * setData to take incoming data points, and writeData sends commands out.
 */
package com.elnofen.bosiditai.data.device;

import android.text.TextUtils;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.elnofen.bosiditai.utils.Constants;

import java.util.concurrent.ConcurrentHashMap;

public abstract class Device {
    /**
     * gid and grouprange stay at -1 only when gizDevice is null; with a device, parsing replaces
     * them, and 0 then means not grouped.
     */
    protected int gid = -1;
    protected String groupname;
    protected int grouprange = -1;
    protected int range;
    public GizWifiDevice gizDevice;

    public Device(GizWifiDevice gizDevice) {
        this.gizDevice = gizDevice;
        convertRemark();
    }

    /**
     * Reads tokens by position, not by key: index 0 is range, 2 gid, 3 groupname and 4 grouprange,
     * while index 1 is ignored. For "range=3|isdelete=1|gid=2|groupname=Hall|grouprange=5" this
     * gives 3, 2, "Hall" and 5. Each token falls back to 0 or "" on its own when it is missing or
     * unparsable.
     */
    private void convertRemark() {
        if (gizDevice != null) {
            String remark = gizDevice.getRemark();
            if (TextUtils.isEmpty(remark)) {
                range = 0;
                gid = 0;
                groupname = "";
                grouprange = 0;
            } else {
                String[] strings = remark.split("\\|");
                try {
                    String rangeStr = strings[0];
                    // Without an "=", indexOf gives -1, so the whole token is parsed; that fails
                    // for numbers and lands in the catch.
                    range = Integer.parseInt(rangeStr.substring(rangeStr.indexOf("=") + 1));
                } catch (Exception e) {
                    range = 0;
                }
                try {
                    String gidStr = strings[2];
                    gid = Integer.parseInt(gidStr.substring(gidStr.indexOf("=") + 1));
                } catch (Exception e) {
                    gid = 0;
                }
                try {
                    String groupnameStr = strings[3];
                    // Only the first "=" splits, so a group name may contain "=", but a "|" in it
                    // would shift every later token.
                    groupname = groupnameStr.substring(groupnameStr.indexOf("=") + 1);
                } catch (Exception e) {
                    groupname = "";
                }
                try {
                    String grouprangeStr = strings[4];
                    grouprange = Integer.parseInt(grouprangeStr.substring(grouprangeStr.indexOf("=") + 1));
                } catch (Exception e) {
                    grouprange = 0;
                }

            }
        }
    }


    public String getName() {
        String alias = gizDevice.getAlias().trim();
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        return gizDevice.getMacAddress();
    }

    /**
     * Assigns a range lazily, with 0 meaning none yet. The shared Constants.MAX_RANGE counter is
     * bumped (for example 7 to 8), stored, and written back to the remark so the value survives.
     * Later calls return the stored value without writing.
     */
    public int getRange() {
        if (range == 0) {
            Constants.MAX_RANGE++;
            range = Constants.MAX_RANGE;
            gizDevice.setCustomInfo(getRemarkStr(), null);
        }
        return range;
    }

    public int getGid() {
        return gid;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getGrouprange() {
        return grouprange;
    }

    public String getRemarkStr() {
        return makeRemark(range, gid, groupname, grouprange);
    }

    /**
     * Builds the remark in the token order convertRemark reads back, with isdelete always written
     * as 1. makeRemark(8, 2, "Hall", 0) gives
     * "range=8|isdelete=1|gid=2|groupname=Hall|grouprange=0".
     */
    public static String makeRemark(int range, int gid, String groupname, int grouprange) {
        StringBuilder sb = new StringBuilder();
        sb.append("range=").append(range);
        sb.append("|isdelete=1");
        sb.append("|gid=").append(gid);
        sb.append("|groupname=").append(groupname);
        sb.append("|grouprange=").append(grouprange);
        return sb.toString();
    }

    /**
     * Updates local fields first, then writes. range is written as it stands, so call getRange
     * first if it may still be 0.
     */
    public void setRemark(int gid, String groupname, int grouprange) {
        this.gid = gid;
        this.groupname = groupname;
        this.grouprange = grouprange;
        String remark = makeRemark(range, gid, groupname, grouprange);
        gizDevice.setCustomInfo(remark, null);
    }

    /**
     * Renames only; gid and grouprange are kept in the rewritten remark.
     */
    public void setRemark(String groupname) {
        this.groupname = groupname;
        String remark = makeRemark(range, gid, groupname, grouprange);
        gizDevice.setCustomInfo(remark, null);
    }

    /**
     * Does nothing when there is no device; sn is passed through unchanged to the write.
     */
    public void writeData(ConcurrentHashMap<String, Object> hashMap, int sn) {
        if (gizDevice != null) {
            gizDevice.write(hashMap, sn);
        }

    }

    public abstract void setData(ConcurrentHashMap<String, Object> hashMap);
}
