/*
 * Checks the inner-setting screen for a group of two thermostats. Values start from the group's
 * head device and are changed through steppers and NumberPicker dialogs. On confirm they are
 * written to each member's entry in DataContainer's data map. groupOfTwoLoaded must run before
 * open, which finds the group by its "pos" position. Each test sets the default time zone before
 * loading and restoreZone puts the saved one back; the written Spare2 to Spare4 values differ
 * between the two zones used.
 */
package com.elnofen.bosiditai.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InnerSettingJobTest extends RobolectricAppBase {
    /**
     * Captured when the test instance is created, before any test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    private List<GizWifiDevice> thermostats;
    private InnerSettingActivity activity;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void groupOfTwoLoaded() {
        signedInUserWithThermostats(2);
        thermostats = GizWifiSDK.sharedInstance().getDeviceList();
        // Both thermostats get group 1 "Home" with 1 as the last field.
        for (int i = 0; i < 2; i++) thermostats.get(i).setCustomInfo(Device.makeRemark(i + 1, 1, "Home", 1), null);
        idle();
        track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
    }

    private InnerSettingActivity open(int pos) {
        activity = track(Robolectric.buildActivity(InnerSettingActivity.class,
                new Intent(app, InnerSettingActivity.class).putExtra("pos", pos)).setup());
        idle();
        return activity;
    }

    private void tapId(int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Tapping a row opens an AlertDialog whose content view is the NumberPicker.
     */
    private NumberPicker openPicker(int rowId) {
        tapId(rowId);
        return (NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /**
     * Sets the picker to the given row and presses the positive button to apply it.
     */
    private void pick(int rowId, int row) {
        openPicker(rowId).setValue(row);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * values follow the order of keys, and each member is checked, so a write that reaches only
     * one device fails. Each long is boxed, so the stored value must be a Long of the same number.
     */
    private void assertWritten(long... values) {
        String[] keys = {"inside_data_0", "inside_data_1", "inside_data_2", "inside_data_3", "inside_data_5", "Spare2", "Spare3", "Spare4"};
        for (GizWifiDevice thermostat : thermostats) {
            Map<String, Object> data = DataContainer.getInstance().getDataMap().get(thermostat.getMacAddress());
            for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], data.get(keys[i]));
        }
    }

    // Offset +2, microwave 45 min, window 60 min, anti-scald 60, sync off, confirm: every thermostat takes them and the zone.
    @Test
    public void confirmedSettingsReachEveryThermostatOfTheGroup() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        groupOfTwoLoaded();
        open(0);
        // Two taps set the offset to +2, written as inside_data_0 7. The stored number is the
        // shown offset plus 5, so 2℃ is 7 and the 5℃ top is 10.
        tapId(R.id.tv_temp_add);
        tapId(R.id.tv_temp_add);
        // Wave row 3 is 45 min and is written as inside_data_1 3. One window step gives 60 min,
        // written as 1, and anti-scald row 5 is 60℃, written as 5.
        pick(R.id.ll_wave, 3);
        tapId(R.id.tv_window_add);
        pick(R.id.ll_anti_scald, 5);
        pick(R.id.ll_sync, 1);
        assertEquals("2℃ 45 min 60 min 60℃ Sync off", text(R.id.tv_temp_value) + " " + text(R.id.tv_wave_value) + " "
                + text(R.id.tv_window_value) + " " + text(R.id.tv_anti_scald_value) + " " + text(R.id.tv_sync));
        tapId(R.id.tv_menu);
        assertTrue(activity.isFinishing());
        assertWritten(7, 3, 1, 5, 3, 0x80 | 7, 9, 8);
    }

    // The screen starts from the head thermostat's values, steppers stop at the ends, pickers reopen on the value shown, no DST keeps Spare3 8.
    @Test
    public void startsFromTheThermostatAndKeepsTheBounds() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        groupOfTwoLoaded();
        // Only three keys are set on the head device, and the rest keep what they had.
        ConcurrentHashMap<String, Object> state = new ConcurrentHashMap<>();
        state.put("inside_data_0", 10);
        state.put("inside_data_3", 5);
        state.put("inside_data_5", 1);
        DataContainer.getInstance().getGroups().get(0).getHeadChild().gizDevice.write(state, 0);
        idle();
        open(0);
        // inside_data_0 10 shows 5℃ and inside_data_3 5 shows 60℃, both at the top of their
        // ranges.
        assertEquals("5℃ Off Off 60℃ Sync with daylight saving time", text(R.id.tv_temp_value) + " " + text(R.id.tv_wave_value)
                + " " + text(R.id.tv_window_value) + " " + text(R.id.tv_anti_scald_value) + " " + text(R.id.tv_sync));
        // At the top, plus changes nothing, and at Off, minus changes nothing. The window steps
        // Off, 60, 90 and then stays at 90, written as 2.
        tapId(R.id.tv_temp_add);
        tapId(R.id.tv_anti_scald_add);
        tapId(R.id.tv_wave_minus);
        tapId(R.id.tv_window_minus);
        tapId(R.id.tv_window_add);
        tapId(R.id.tv_window_add);
        tapId(R.id.tv_window_add);
        assertEquals("5℃ Off 90 min 60℃", text(R.id.tv_temp_value) + " " + text(R.id.tv_wave_value) + " "
                + text(R.id.tv_window_value) + " " + text(R.id.tv_anti_scald_value));
        // One step down from 5℃ gives 4℃. The picker opens on row 9, which is also the value
        // written.
        tapId(R.id.tv_temp_minus);
        assertEquals(9, openPicker(R.id.ll_temp).getValue());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(1, openPicker(R.id.ll_sync).getValue());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapId(R.id.tv_menu);
        assertWritten(9, 0, 2, 5, 1, 17, 8, 8);
        // A position one past the last group finishes the screen with the error toast.
        open(DataContainer.getInstance().getGroups().size());
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.error_happens), lastToast());
    }
}
