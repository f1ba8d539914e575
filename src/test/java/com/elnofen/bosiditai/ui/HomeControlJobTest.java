/*
 * Checks the home screen's control pan against the thermostats set up by
 * signedInUserWithThermostats. Taps on the ring, power toggle, arrows and temperature are read
 * back from each D90A80J's mode and onOff fields. report writes key-value pairs through a device's
 * gizDevice and idles, which is how faults and feature values are put in place. homeView is static
 * because MainJobTest calls it too. start must run before home, since main is set only there.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static com.elnofen.bosiditai.ui.widget.ControlPanTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeControlJobTest extends RobolectricAppBase {
    /**
     * Set by start, and home reads views through it.
     */
    private MainActivity main;

    /**
     * Gives the first two devices the same group 1 named "Floor", so they show as one group.
     */
    static void groupFirstTwo() {
        List<GizWifiDevice> devices = GizWifiSDK.sharedInstance().getDeviceList();
        devices.get(0).setCustomInfo(Device.makeRemark(1, 1, "Floor", 1), null);
        devices.get(1).setCustomInfo(Device.makeRemark(2, 1, "Floor", 1), null);
        idle();
    }

    static D90A80J thermostat(int i) {
        return (D90A80J) DataContainer.getInstance().getDevices().get(i);
    }

    /**
     * Arguments alternate key and value, so an odd count throws on the missing value. For example
     * ("Spare1", 3) puts one entry, and the map goes to device i with 0 as the second argument.
     */
    static void report(int i, Object... keyValues) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        for (int k = 0; k < keyValues.length; k += 2) map.put((String) keyValues[k], keyValues[k + 1]);
        thermostat(i).gizDevice.write(map, 0);
        idle();
    }

    /**
     * Looks inside the fragment tagged "home", so it throws a null pointer when that fragment or
     * its view is absent.
     */
    static View homeView(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(id);
    }

    private View home(int id) {
        return homeView(main, id);
    }

    /**
     * Grouping is done before MainActivity is built, so the screen starts with the group in place.
     */
    private void start(int count, boolean grouped) {
        signedInUserWithThermostats(count);
        if (grouped) groupFirstTwo();
        main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
    }

    // Ring taps and the power toggle write to every device of the group picked with the arrows, and only to it.
    @Test
    public void ringPowerAndArrowsDriveTheShownGroup() {
        start(3, true);
        View pan = home(R.id.control_pan);
        assertTrue(drawn(pan).containsAll(java.util.Arrays.asList("20.5℃", "21.0℃", "17.0℃", "arc240")));
        // ECO sets mode 2 on both grouped devices while the third keeps mode 1. After the right
        // arrow the ring acts on the third alone and sets its mode to 3.
        tapRing(pan, ECO);
        assertEquals(2, thermostat(0).mode);
        assertEquals(2, thermostat(1).mode);
        assertEquals(1, thermostat(2).mode);
        tap(home(R.id.iv_turn_right));
        tapRing(pan, ANTI);
        assertEquals(3, thermostat(2).mode);
        assertEquals(2, thermostat(0).mode);
        tap(home(R.id.iv_turn_left));
        // Power off switches both members off, leaves the third on and hides the pan. A second tap
        // turns both back on and shows the pan.
        tap(home(R.id.iv_on_off));
        assertFalse(thermostat(0).onOff || thermostat(1).onOff);
        assertTrue(thermostat(2).onOff);
        assertEquals(View.GONE, pan.getVisibility());
        tap(home(R.id.iv_on_off));
        assertTrue(thermostat(0).onOff && thermostat(1).onOff);
        assertEquals(View.VISIBLE, pan.getVisibility());
    }

    // Microwave not activated, a fault and offline each give their toast and leave the thermostat as it was.
    @Test
    public void guardsToastAndWriteNothing() {
        start(1, false);
        View pan = home(R.id.control_pan);
        // Microwave is refused until inside_data_1 is reported (15 here), after which it sets mode
        // 5.
        tapRing(pan, MICRO_WAVE);
        assertEquals("The microwave function is not activated", lastToast());
        assertEquals(1, thermostat(0).mode);
        report(0, "inside_data_1", 15);
        tapRing(pan, MICRO_WAVE);
        assertEquals(5, thermostat(0).mode);
        // Spare1 3 puts the device in fault. Ring, power and temperature each give the fault
        // toast, and mode, power and started screens stay as they were.
        report(0, "Spare1", 3);
        tapRing(pan, ECO);
        assertEquals("The device reports a fault", lastToast());
        // The toast is reset before each tap, so an identical message left from the previous tap
        // cannot satisfy the next assertion.
        ShadowToast.reset();
        tap(home(R.id.iv_on_off));
        assertEquals("The device reports a fault", lastToast());
        ShadowToast.reset();
        tapTemperature(pan);
        assertEquals("The device reports a fault", lastToast());
        assertEquals(5, thermostat(0).mode);
        assertTrue(thermostat(0).onOff);
        assertNull(started());
        // Unsubscribing the device makes the next power tap report offline and leaves the power
        // on.
        thermostat(0).gizDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
        idle();
        ShadowToast.reset();
        tap(home(R.id.iv_on_off));
        assertEquals("The device is offline", lastToast());
        assertTrue(thermostat(0).onOff);
    }

    /**
     * Reads P_Upper_computer_flag from the data map keyed by the device's MAC. It is compared with
     * 1L and 0L, and assertEquals on objects fails if the stored value is not a Long.
     */
    private Object flag() {
        return DataContainer.getInstance().getDataMap().get(thermostat(0).gizDevice.getMacAddress()).get("P_Upper_computer_flag");
    }

    /**
     * Takes the next recorded start, so each call sees only starts made since the last call, and
     * returns null when there is none.
     */
    private String started() {
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // Timing sets the program flag and opens the weekly program, again when re-tapped; leaving it clears the flag.
    @Test
    public void timingFlagsTheProgramAndOpensIt() {
        start(1, false);
        View pan = home(R.id.control_pan);
        // TIMING sets mode 4 and the flag to 1 and opens TimeActivity, and a second tap opens it
        // again. COMFORT restores mode 1, clears the flag and opens nothing.
        tapRing(pan, TIMING);
        assertEquals(4, thermostat(0).mode);
        assertEquals(1L, flag());
        assertEquals(TimeActivity.class.getName(), started());
        tapRing(pan, TIMING);
        assertEquals(TimeActivity.class.getName(), started());
        tapRing(pan, COMFORT);
        assertEquals(1, thermostat(0).mode);
        assertEquals(0L, flag());
        assertNull(started());
    }

    // Spare1 1, 2, 3 show LL, HH, Err in place of the room temperature.
    @Test
    public void faultCodesShowInsteadOfTheRoomTemperature() {
        start(1, false);
        View pan = home(R.id.control_pan);
        String[] shown = {"20.5℃", "LL", "HH", "Err"};
        // Counting down from 3 ends on code 0, so the last pass checks that the room temperature
        // returns once the fault clears. shown[code] picks LL, HH or Err for codes 1 to 3.
        for (int code = 3; code >= 0; code--) {
            report(0, "Spare1", code);
            List<String> texts = drawn(pan);
            assertTrue(texts.contains(shown[code]));
            assertEquals(code == 0, texts.contains("20.5℃"));
        }
    }
}
