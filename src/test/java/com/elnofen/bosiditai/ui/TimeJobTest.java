/*
 * Covers saving a weekly program from the schedule screen to a group of two thermostats. The test
 * signs in with two devices and gives both a remark that puts them in one group. It presets byte 0
 * of every day to 170 on the group's head device. On the schedule screen it selects today and the
 * day three later, then marks slots 12 to 17 comfort on P1 by dragging on the ring. After saving
 * and confirming, it checks the stored slot array, then each device's 84 program bytes and its
 * P_Upper_computer_flag.
 */
package com.elnofen.bosiditai.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.data.device.Group;
import com.elnofen.bosiditai.utils.SPUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimeJobTest extends RobolectricAppBase {
    /**
     * Index d of this array pairs with field P(d+1) in the byte checks below.
     */
    private static final int[] DAYS = {R.id.tv_week1, R.id.tv_week2, R.id.tv_week3, R.id.tv_week4,
            R.id.tv_week5, R.id.tv_week6, R.id.tv_week7};

    private static void touchSlot(View pan, int action, int slot) {
        // This aims at the slot's centre. The 48 slots are 7.5 degrees each, measured clockwise
        // from 12 o'clock. Slot 12 sits at 12.5 * 7.5 = 93.75 degrees, just past 3 o'clock.
        double a = Math.toRadians((slot + 0.5) * 7.5);
        float c = pan.getWidth() / 2f, r = c * 29 / 32;
        pan.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c + (float) (r * Math.sin(a)), c - (float) (r * Math.cos(a)), 0));
    }

    // P1 with comfort 6:00-9:00 on two days, saved, sends all 84 bytes (other days kept) and the flag to both thermostats.
    @Test
    public void savedProgramReachesEveryThermostatOfTheGroup() {
        Context app = RuntimeEnvironment.getApplication();
        signedInUserWithThermostats(2);
        List<GizWifiDevice> thermostats = GizWifiSDK.sharedInstance().getDeviceList();
        for (int i = 0; i < 2; i++) thermostats.get(i).setCustomInfo(Device.makeRemark(i + 1, 1, "Home", 1), null);
        idle();
        track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
        Group group = DataContainer.getInstance().getGroups().get(0);
        // Two devices in one group shows that both remarks placed them together.
        assertEquals(2, group.deviceList.size());

        ConcurrentHashMap<String, Object> preset = new ConcurrentHashMap<>();
        // With byte 0 of every day set to 170, the check can tell days the save rewrote from days
        // it left alone.
        for (int d = 1; d <= 7; d++) preset.put("P1_P7_Data_P" + d + "_0", 170);
        // Only the head device gets the preset. The second device ends up with 170 only because
        // the save sends every day, not just the edited ones, to each device.
        group.getHeadChild().gizDevice.write(preset, 0);
        idle();

        TimeActivity activity = track(Robolectric.buildActivity(TimeActivity.class,
                new Intent(app, TimeActivity.class).putExtra("index", 0)).setup());
        idle();
        int today = 0;
        while (!activity.findViewById(DAYS[today]).isSelected()) today++;
        // This picks a different day, wrapping round the week; for example, today 5 gives 1.
        int other = (today + 3) % 7;
        tap(activity.findViewById(DAYS[other]));
        tap(activity.findViewById(R.id.tv_p1));
        View pan = activity.findViewById(R.id.time_seek_pan);
        touchSlot(pan, MotionEvent.ACTION_DOWN, 12);
        // Passing through every slot one at a time makes the drag run clockwise from 12 to 17.
        for (int s = 13; s <= 17; s++) touchSlot(pan, MotionEvent.ACTION_MOVE, s);
        touchSlot(pan, MotionEvent.ACTION_UP, 17);
        // Picking the sun in the popup the drag opened sets the covered slots to comfort. The test
        // then idles a second before saving.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_sun).performClick();
        idleFor(1000);
        tap(activity.findViewById(R.id.tv_menu));
        // Saving asks for confirmation in a dialog, and bt_confirm is its confirm button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));

        assertTrue(activity.isFinishing());
        int[] p1 = SPUtil.getIntArray(app, "P1", 48);
        // With 48 half-hour slots, 12 to 17 is 6:00 to 9:00.
        for (int s = 0; s < 48; s++) assertEquals(s >= 12 && s <= 17 ? 1 : 0, p1[s]);
        for (GizWifiDevice thermostat : thermostats) {
            Map<String, Object> data = DataContainer.getInstance().getDataMap().get(thermostat.getMacAddress());
            // The flag is read back as a Long, hence 1L.
            assertEquals(1L, data.get("P_Upper_computer_flag"));
            for (int d = 0; d < 7; d++) {
                for (int j = 0; j < 12; j++) {
                    long expected = j == 0 ? 170 : 0;
                    // Each day has 12 bytes of 4 slots each, so slots 12 to 15 fall in byte 3 and
                    // slots 16 to 17 in byte 4. With one 2-bit value of 1 per slot, lowest bits
                    // first, that gives 0x55 and 5. The edited days also lose the 170 in byte 0,
                    // because their whole program is rewritten.
                    if (d == today || d == other) expected = j == 3 ? 0x55 : j == 4 ? 5 : 0;
                    assertEquals("day " + d + " byte " + j, expected, data.get("P1_P7_Data_P" + (d + 1) + "_" + j));
                }
            }
        }
    }
}
