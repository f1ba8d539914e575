/*
 * Checks how Device reads and rewrites the pipe-separated remark on each SDK device, and how
 * DataContainer and Group turn devices into ordered groups. Each test first calls thermostats,
 * which signs a user in with one thermostat per remark, writes each remark with setCustomInfo and
 * runs the looper so the SDK callbacks land before any Device wraps them. The tests change the
 * static Constants.MAX_RANGE and read it and MAX_GID afterwards, so results depend on those shared
 * statics.
 */
package com.elnofen.bosiditai.data.device;

import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.utils.Constants;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.elnofen.bosiditai.data.device.Device.makeRemark;
import static org.junit.Assert.*;

public class GroupingTest extends RobolectricAppBase {
    /**
     * The SDK's own device list, where index i carries the i-th remark given to thermostats.
     */
    private List<GizWifiDevice> devs;

    private void thermostats(String... remarks) {
        signedInUserWithThermostats(remarks.length);
        devs = GizWifiSDK.sharedInstance().getDeviceList();
        // Each remark goes to the device at the same index, so a test can refer to a device by the
        // position of its remark.
        for (int i = 0; i < remarks.length; i++) devs.get(i).setCustomInfo(remarks[i], null);
        idle();
    }

    // A remark survives makeRemark and parsing; missing or garbled fields read as 0 or ""; range 0 takes the next range.
    @Test
    public void remarkRoundTripsAndBadFieldsFallBack() {
        // The four remarks are a full one built by makeRemark, one with only a range, one with
        // every numeric field garbled, and an empty one.
        thermostats(makeRemark(3, 2, "A b", 1), "range=7", "range=x|isdelete=1|gid=y|groupname=N|grouprange=z", "");
        Device full = new D90A80J(devs.get(0));
        assertEquals(3, full.getRange());
        assertEquals(2, full.getGid());
        assertEquals("A b", full.getGroupname());
        assertEquals(1, full.getGrouprange());
        assertEquals(devs.get(0).getRemark(), full.getRemarkStr());
        assertEquals(makeRemark(7, 0, "", 0), new D90A80J(devs.get(1)).getRemarkStr());
        // The non-numeric range, gid and grouprange all read as 0, while the readable groupname N
        // is kept.
        assertEquals(makeRemark(0, 0, "N", 0), new D90A80J(devs.get(2)).getRemarkStr());
        // With MAX_RANGE at 5, a device whose range reads 0 is given the next range, 6.
        Constants.MAX_RANGE = 5;
        Device empty = new D90A80J(devs.get(3));
        assertEquals(makeRemark(0, 0, "", 0), empty.getRemarkStr());
        assertEquals(6, empty.getRange());
        // A second call still returns 6, so the range is taken once and not on every call.
        assertEquals(6, empty.getRange());
        // Running the looper lets the new range be written back into the SDK device's remark.
        idle();
        assertEquals(makeRemark(6, 0, "", 0), devs.get(3).getRemark());
    }

    // Groups follow their first member's order; a member whose range equals its group range leads; maxima are raised.
    @Test
    public void makeGroupKeepsFirstMemberOrderAndPutsHeadFirst() {
        // Devices 0, 2 and 4 share gid 2 "G", devices 3 and 5 share gid 5 "H", and devices 1 and 6
        // have gid 0 and stand alone.
        thermostats(makeRemark(1, 2, "G", 0), makeRemark(2, 0, "", 0), makeRemark(3, 2, "G", 3),
                makeRemark(4, 5, "H", 0), makeRemark(5, 2, "G", 0), makeRemark(6, 5, "H", 6), makeRemark(7, 0, "", 0));
        DataContainer.getInstance().setGroups(devs, null);
        StringBuilder layout = new StringBuilder();
        for (Group group : DataContainer.getInstance().getGroups()) {
            // Each member adds its device index, and a space closes each group.
            for (Device d : group.deviceList) layout.append(devs.indexOf(d.gizDevice));
            layout.append(' ');
        }
        // G comes first because its first member is device 0, and inside it device 2 leads because
        // its range 3 equals its group range 3. Likewise device 5 (range 6, group range 6) leads
        // H, which sits at device 3's position.
        assertEquals("204 1 53 6 ", layout.toString());
        assertEquals("G", DataContainer.getInstance().getGroup(0).getName());
        // The maxima are raised to the highest range seen, 7, and the highest gid seen, 5.
        assertEquals(7, Constants.MAX_RANGE);
        assertEquals(5, Constants.MAX_GID);
    }

    // The head is the first controlled member, else the first; bigger groups sort first, origin groups last.
    @Test
    public void headIsFirstControlledMemberAndGroupsSortBySize() {
        thermostats("", "", "", "");
        List<Device> d = new ArrayList<>();
        for (GizWifiDevice g : devs) d.add(new D90A80J(g));
        Group three = new Group(new ArrayList<>(d.subList(0, 3)));
        // No member is controlled yet, so the head falls back to the first member.
        assertSame(d.get(0), three.getHeadChild());
        // Subscribing device 2 and running the looper makes it controlled, so it becomes head even
        // though it is the last member.
        devs.get(2).setSubscribe("YOUR_PRODUCT_SECRET", true);
        idle();
        assertSame(d.get(2), three.getHeadChild());
        devs.get(1).setSubscribe("YOUR_PRODUCT_SECRET", true);
        idle();
        // Once device 1 is also controlled, it is the earliest controlled member and takes over as
        // head.
        assertSame(d.get(1), three.getHeadChild());

        Group one = new Group(new ArrayList<>(d.subList(3, 4)));
        Group two = new Group(new ArrayList<>(d.subList(2, 4)));
        Group origin = new Group(new ArrayList<>(d.subList(0, 2)));
        origin.isOriginDevice = true;
        List<Group> groups = new ArrayList<>(Arrays.asList(one, origin, two, three));
        // Sorting is by member count, three to one, with origin last even though its two members
        // outnumber one's.
        Collections.sort(groups);
        assertEquals(Arrays.asList(three, two, one, origin), groups);
    }
}
