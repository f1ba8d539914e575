/*
 * Checks that SDK reports for a single signed-in thermostat reach both the Home control pan and
 * the Devices list row. Reports, Home views and the thermostat come from HomeControlJobTest's
 * helpers, and drawn from ControlPanTest lists the text and drawable names painted on the pan. The
 * first test changes temperature, mode and power by report, and the second changes net status by
 * subscribing and unsubscribing.
 */
package com.elnofen.bosiditai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static com.elnofen.bosiditai.ui.HomeControlJobTest.homeView;
import static com.elnofen.bosiditai.ui.HomeControlJobTest.report;
import static com.elnofen.bosiditai.ui.HomeControlJobTest.thermostat;
import static com.elnofen.bosiditai.ui.widget.ControlPanTest.drawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DeviceReportsJobTest extends RobolectricAppBase {
    private MainActivity main;

    private void start() {
        signedInUserWithThermostats(1);
        main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
    }

    // A thermostat's own data report shows on Home (temperature, mode, power) and in its list row.
    @Test
    public void aDataChangeRefreshesHomeAndTheList() {
        start();
        // The Devices tab is opened so the list row exists, while homeView still reaches the Home
        // controls.
        tap(main.findViewById(R.id.ll_devices));
        View pan = homeView(main, R.id.control_pan);
        // The value 235 is drawn as 23.5℃, so the temperature is reported in tenths of a degree.
        report(0, "outside_temper_L", 235, "current_mode", 2);
        assertTrue(drawn(pan).containsAll(java.util.Arrays.asList("23.5℃", "arc300")));
        View row = ((ListView) main.findViewById(R.id.lv_groups)).getChildAt(0);
        ImageView mode = row.findViewById(R.id.iv_mode);
        assertEquals(R.drawable.sel_moon_list, shadowOf(mode.getDrawable()).getCreatedFromResId());
        assertTrue(row.findViewById(R.id.iv_on_off).isSelected());
        // A Standby_bit of 0 switches the thermostat off, which hides the pan and deselects the
        // row's power button.
        report(0, "Standby_bit", 0);
        assertEquals(View.GONE, pan.getVisibility());
        // The row is fetched again because the list may have replaced its child views.
        row = ((ListView) main.findViewById(R.id.lv_groups)).getChildAt(0);
        assertFalse(row.findViewById(R.id.iv_on_off).isSelected());
    }

    // A net-status change out of the controlled state hides the home controls; subscribing again shows them.
    @Test
    public void leavingTheControlledStateHidesTheHomeControls() {
        start();
        View pan = homeView(main, R.id.control_pan);
        assertEquals(View.VISIBLE, pan.getVisibility());
        // Unsubscribing takes the thermostat out of the controlled state.
        thermostat(0).gizDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
        idle();
        assertEquals(View.GONE, pan.getVisibility());
        // While the pan is hidden, the Home power button is scaled to 1.5.
        assertEquals(1.5f, homeView(main, R.id.iv_on_off).getScaleX(), 0);
        thermostat(0).gizDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
        idle();
        assertEquals(View.VISIBLE, pan.getVisibility());
    }
}
