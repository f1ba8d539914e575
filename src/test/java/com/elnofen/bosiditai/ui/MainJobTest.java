/*
 * Checks MainActivity for a signed-in user with a given number of thermostats: the Home and
 * Devices tabs, the Setting and Add dialogs, the empty home, double back to exit, and log-out.
 * start builds the activity and idles so the devices are loaded before any assertion. nextStarted
 * takes the next recorded start and throws a null pointer when none was recorded.
 */
package com.elnofen.bosiditai.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.ui.widget.AddDialog;
import com.elnofen.bosiditai.ui.widget.GroupNameDialog;
import com.elnofen.bosiditai.ui.widget.LogoutConfirmDialog;
import com.elnofen.bosiditai.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobTest extends RobolectricAppBase {
    private MainActivity start(int thermostats) {
        signedInUserWithThermostats(thermostats);
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
        return main;
    }

    private static String nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    // Start loads the bound thermostats; tabs switch Home and Devices; Setting and Add open their dialogs.
    @Test
    public void tabsSwitchFragmentsAndOpenTheDialogs() {
        MainActivity main = start(2);
        // With no grouping done, two thermostats give two groups, matching the two rows on the
        // Devices tab.
        assertEquals(2, DataContainer.getInstance().getGroups().size());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        tap(main.findViewById(R.id.ll_devices));
        Fragment devices = main.getSupportFragmentManager().findFragmentByTag("devices");
        // The other tab's fragment is hidden, not replaced, so the earlier reference still reports
        // isHidden.
        assertTrue(devices.isVisible() && home.isHidden());
        assertTrue(main.findViewById(R.id.ll_devices).isSelected() && !main.findViewById(R.id.ll_home).isSelected());
        assertEquals(2, ((ListView) main.findViewById(R.id.lv_groups)).getAdapter().getCount());
        tap(main.findViewById(R.id.ll_home));
        assertTrue(home.isVisible() && devices.isHidden() && main.findViewById(R.id.ll_home).isSelected());

        tap(main.findViewById(R.id.ll_setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutConfirmDialog && dialog.isShowing());
        // Cancel dismisses the log-out dialog.
        tap(dialog.findViewById(R.id.bt_cancel));
        assertFalse(dialog.isShowing());

        tap(main.findViewById(R.id.ll_add));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddDialog && dialog.isShowing());
        // Add device closes the Add dialog and starts AddDeviceActivity.
        tap(dialog.findViewById(R.id.tv_add_device));
        assertEquals(AddDeviceActivity.class.getName(), nextStarted(main));
        assertFalse(dialog.isShowing());
        tap(main.findViewById(R.id.ll_add));
        tap(dialog.findViewById(R.id.tv_add_group));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GroupNameDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    // With no bound thermostat Home shows the empty text instead of the controls.
    @Test
    public void noBoundThermostatShowsTheEmptyHome() {
        // With no thermostat the empty text shows and the pan layout is gone.
        MainActivity main = start(0);
        assertEquals(View.VISIBLE, HomeControlJobTest.homeView(main, R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, HomeControlJobTest.homeView(main, R.id.ll_pan).getVisibility());
    }

    // Back once warns, back again at once leaves.
    @Test
    public void backOnceWarnsAndTwiceLeaves() {
        MainActivity main = start(1);
        main.onBackPressed();
        assertEquals("Press back again to exit", lastToast());
        assertFalse(main.isFinishing());
        // The second press comes with no clock time passing after the first, and it finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // Log-out confirm clears token, uid and password, keeps the email and opens the login screen.
    @Test
    public void logOutClearsTheSignInAndOpensLogin() {
        MainActivity main = start(1);
        tap(main.findViewById(R.id.ll_setting));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        // Each key reads back as "" even with "?" as the default, so the key is stored empty
        // rather than removed. The email stays for the next sign-in.
        for (String key : new String[]{"token", "uid", "password"}) assertEquals("", SPUtil.getString(main, key, "?"));
        assertEquals(EMAIL, SPUtil.getString(main, "email", ""));
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }
}
