/*
 * Exercises the Devices tab through DevicesTabBase with three thermostats: device 0 on its own,
 * and devices 1 and 2 in group 1 "Floor", where device 1 leads because its range 2 equals its
 * group range 2. The tests swipe rows open to reach menu items, tap and double-tap rows, and pull
 * to refresh, checking both the list and the SDK devices' remarks, aliases and bind state. The
 * last test builds SwipeMenuLayout rows in code with no activity and checks that each lays out
 * with its menu attached.
 */
package com.elnofen.bosiditai.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.D90A80J;
import com.elnofen.bosiditai.data.device.DataContainer;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenu;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuItem;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuLayout;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuView;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.elnofen.bosiditai.data.device.Device.makeRemark;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DeviceListJobTest extends DevicesTabBase {

    // Rows, swipe menu inner settings, power toggle, tap to Home, pull to refresh, delete.
    @Test
    public void devicesTabListsControlsRefreshesAndDeletesGroups() {
        startWithRemarks(makeRemark(1, 0, "", 0), makeRemark(2, 1, "Floor", 2), makeRemark(3, 1, "Floor", 0));
        // The three devices give two rows: device 0 alone and the "Floor" group.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("ACCF23000001", rowName(0));
        assertEquals("Floor", rowName(1));

        // Dragging left from x 200 to x 160 opens the row's right menu.
        drag(row(0), 200, 160);
        // The first menu item opens inner settings for the row.
        tap(((ViewGroup) ((SwipeMenuLayout) row(0)).getMenuView()).getChildAt(0));
        assertEquals(InnerSettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The power button on a group row switches every member off.
        tap(row(1).findViewById(R.id.iv_on_off));
        for (Device d : DataContainer.getInstance().getGroup(1).deviceList) assertFalse(((D90A80J) d).onOff);
        assertFalse(row(1).findViewById(R.id.iv_on_off).isSelected());

        View pan = main.findViewById(R.id.control_pan);
        assertEquals(View.VISIBLE, pan.getVisibility());
        // A single tap on the group row switches to the Home tab.
        taps(row(1), 1);
        assertTrue(main.findViewById(R.id.ll_home).isSelected());
        assertEquals(View.GONE, pan.getVisibility());

        tap(main.findViewById(R.id.ll_devices));
        // Device 0 joins group 1, but the list keeps its two rows until a refresh.
        devs.get(0).setCustomInfo(makeRemark(1, 1, "Floor", 0), null);
        idle();
        assertEquals(2, lv.getAdapter().getCount());
        View refresh = main.findViewById(R.id.refresh_layout);
        // The pointer goes down at y 5 and moves to y 30 and then y 150, a pull of 145 pixels,
        // before release, which sets off the refresh.
        touch(refresh, 0, 0, MotionEvent.ACTION_DOWN, 50, 5);
        touch(refresh, 0, 50, MotionEvent.ACTION_MOVE, 50, 30);
        touch(refresh, 0, 100, MotionEvent.ACTION_MOVE, 50, 150);
        touch(refresh, 0, 100, MotionEvent.ACTION_UP, 50, 150);
        idle();
        assertEquals(1, lv.getAdapter().getCount());
        // After the refresh, one group holds all three devices.
        assertEquals(3, DataContainer.getInstance().getGroup(0).getChildSize());

        drag(row(0), 200, 160);
        // The second menu item deletes, and once the dialog is confirmed every member is unbound.
        tap(((ViewGroup) ((SwipeMenuLayout) row(0)).getMenuView()).getChildAt(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        for (GizWifiDevice d : devs) assertFalse(d.isBind());
        assertEquals(0, lv.getAdapter().getCount());
    }

    // Double tap renames a lone device through its alias and a group through every member's remark.
    @Test
    public void doubleTapRenamesAliasOfLoneDeviceAndGroupNameOfGroup() {
        startWithRemarks(makeRemark(1, 0, "", 0), makeRemark(2, 1, "Floor", 2), makeRemark(3, 1, "Floor", 0));
        taps(row(0), 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_name);
        assertEquals("ACCF23000001", name.getText().toString());
        // A name of only spaces is rejected with a tip, and the dialog stays open, so the same
        // field is reused.
        name.setText("  ");
        tap(dialog.findViewById(R.id.bt_confirm));
        assertEquals(main.getString(R.string.input_name_tip), lastToast());
        name.setText("Kitchen");
        tap(dialog.findViewById(R.id.bt_confirm));
        // Renaming a lone device changes its alias only.
        assertEquals("Kitchen", devs.get(0).getAlias());
        assertFalse(dialog.isShowing());
        assertEquals("Kitchen", rowName(0));

        taps(row(1), 2);
        // The same dialog is reused and is now prefilled with the group name.
        assertEquals("Floor", name.getText().toString());
        name.setText("Upstairs");
        tap(dialog.findViewById(R.id.bt_confirm));
        // Each member keeps its range, gid and group range, and only the group name changes.
        assertEquals(makeRemark(2, 1, "Upstairs", 2), devs.get(1).getRemark());
        assertEquals(makeRemark(3, 1, "Upstairs", 0), devs.get(2).getRemark());
        // A group rename leaves the members' aliases empty.
        assertEquals("", devs.get(1).getAlias());
        assertEquals("Upstairs", rowName(1));
    }

    // A row built in code, from a context alone or from a content view and a menu, measures and holds its right menu.
    @Test
    public void rowsBuiltInCodeHoldTheirRightMenu() {
        Context app = RuntimeEnvironment.getApplication();
        // This row is built from a context alone, with a TextView added as its content.
        SwipeMenuLayout fromContext = new SwipeMenuLayout(app);
        fromContext.addView(new TextView(app));
        SwipeMenu menu = new SwipeMenu(app);
        menu.addMenuItem(new SwipeMenuItem(app));
        // This row is built from a content view, a menu view and null.
        SwipeMenuLayout fromContent = new SwipeMenuLayout(new TextView(app), new SwipeMenuView(menu), null);
        for (SwipeMenuLayout row : new SwipeMenuLayout[]{fromContext, fromContent}) {
            // The width is exactly 480, and the height spec 0 is unspecified mode with size 0, so
            // the row chooses its own height.
            row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            row.layout(0, 0, 480, row.getMeasuredHeight());
            // After layout, the menu view's parent must be the row itself.
            assertSame(row, row.getMenuView().getParent());
        }
    }
}
