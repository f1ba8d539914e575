/*
 * Drives the device-grouping screens end to end against remarks seeded through startWithRemarks,
 * and checks each device's remark against makeRemark after each step. A group starts from the main
 * screen's Add dialog and the name dialog. The trimmed name travels as the "groupname" extra to
 * AddGroupActivity, and dragging a group row far enough opens GroupEditActivity with the "gid"
 * extra. The edit screen removes members through a row's swipe menu and adds them by starting
 * AddGroupActivity again, whose result is forwarded by hand. The pick and remove helpers let 100
 * ms pass on the clock before touching list rows.
 */
package com.elnofen.bosiditai.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.data.device.Device;
import com.elnofen.bosiditai.ui.widget.slideMenu.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.elnofen.bosiditai.data.device.Device.makeRemark;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GroupJobTest extends DevicesTabBase {

    // Add, Add group, Confirm on the untouched field, a 1..16 character name, two lone devices picked: remarks and the listed group get a new gid.
    @Test
    public void addGroupWritesNewGroupIdToPickedLoneDevices() {
        // Devices 4 and 5 already share group 4 named "Old", so only devices 1 to 3 are lone and
        // can be offered for a new group.
        startWithRemarks(makeRemark(1, 0, "", 0), makeRemark(2, 0, "", 0), makeRemark(3, 0, "", 0),
                makeRemark(4, 4, "Old", 4), makeRemark(5, 4, "Old", 0));
        tap(main.findViewById(R.id.ll_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_group));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.et_name);
        // Confirm with the field untouched gives the input-name toast.
        tap(nameDialog.findViewById(R.id.bt_confirm));
        assertEquals(main.getString(R.string.input_name_tip), lastToast());
        // "Ground floor one!" is 17 characters, one over 16, so the too-long toast shows and no
        // screen starts.
        name.setText("Ground floor one!");
        tap(nameDialog.findViewById(R.id.bt_confirm));
        assertEquals(main.getString(R.string.name_too_long), lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The name is 18 characters with its spaces but 16 once trimmed, so the length check runs
        // on the trimmed text, which is also what the extra carries.
        name.setText(" Ground floor one ");
        tap(nameDialog.findViewById(R.id.bt_confirm));
        assertFalse(nameDialog.isShowing());

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Ground floor one", intent.getStringExtra("groupname"));
        // AddGroupActivity is built here from the captured intent, since Robolectric records
        // started activities but does not launch them.
        AddGroupActivity add = track(Robolectric.buildActivity(AddGroupActivity.class, intent).setup());
        ListView list = add.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        // With only row 2 picked, saving gives the at-least-two toast and the screen stays open.
        pick(list, 2);
        tap(add.findViewById(R.id.tv_menu));
        assertEquals("请至少选择两个产品", lastToast());
        assertFalse(add.isFinishing());
        pick(list, 0);
        tap(add.findViewById(R.id.tv_menu));
        // Row 2 is device 3 and row 0 is device 1. Both take group 5, next to the existing 4.
        // Device 3, the first pick, ends with 3 and device 1 with 0, while the unpicked device 2
        // keeps its lone remark.
        assertEquals(makeRemark(3, 5, "Ground floor one", 3), devs.get(2).getRemark());
        assertEquals(makeRemark(1, 5, "Ground floor one", 0), devs.get(0).getRemark());
        assertEquals(makeRemark(2, 0, "", 0), devs.get(1).getRemark());
        assertTrue(add.isFinishing());
        // The new group is row 1 of the main list, and a 200-pixel leftward drag of it opens its
        // edit screen with gid 5.
        assertEquals("Ground floor one", rowName(1));
        drag(row(1), 300, 100);
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("gid", -1));
    }

    // Only a group's row dragged past a quarter opens its edit screen; a removed device is a lone row at once; then add.
    @Test
    public void overSwipedGroupRowOpensEditWhereDevicesAreRemovedAndAdded() {
        // Devices 2 to 4 form group 3 "Floor", and devices 1 and 5 are lone.
        startWithRemarks(makeRemark(1, 0, "", 0), makeRemark(2, 3, "Floor", 2), makeRemark(3, 3, "Floor", 0),
                makeRemark(4, 3, "Floor", 0), makeRemark(5, 0, "", 0));
        // The threshold is a quarter of the screen width. On a 320-pixel screen that is 80, so the
        // drags below move 90 and 70 pixels.
        int quarter = main.getResources().getDisplayMetrics().widthPixels / 4;
        // Row 0 is a lone device, so even a drag past the quarter starts nothing. Row 1, the
        // group, starts nothing while the drag falls 10 pixels short.
        drag(row(0), 300, 300 - quarter - 10);
        drag(row(1), 300, 300 - quarter + 10);
        assertNull(shadowOf(main).getNextStartedActivity());
        drag(row(1), 300, 300 - quarter - 10);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("gid", -1));

        GroupEditActivity edit = track(Robolectric.buildActivity(GroupEditActivity.class, intent).setup());
        ListView list = edit.findViewById(R.id.lv);
        assertEquals("Floor", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        // Removing the third member (device 4) resets its remark at once and shrinks the edit list
        // to 2. The main list then shows device 4 as row 2 right after the group, four rows in
        // all.
        remove(list, 2);
        assertEquals(makeRemark(4, 0, "", 0), devs.get(3).getRemark());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Floor", rowName(1));
        assertEquals("ACCF23000004", rowName(2));

        // Three lone devices (1, 4 and 5) are offered. Row 2 is device 5, which joins group 3 and
        // shows as the last member.
        addOnEditScreen(edit, 3, 2);
        assertEquals(makeRemark(5, 3, "Floor", 0), devs.get(4).getRemark());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(devs.get(4), ((Device) list.getAdapter().getItem(2)).gizDevice);
    }

    // A removal that leaves one device resets it too; Add on that screen then groups the picked device with it again.
    @Test
    public void groupLeftWithOneDeviceTakesNewMembersAgain() {
        // Group 3 has just two members, and device 1 carries 1 as its last field.
        startWithRemarks(makeRemark(1, 3, "Floor", 1), makeRemark(2, 3, "Floor", 0), makeRemark(3, 0, "", 0));
        Intent intent = new Intent(main, GroupEditActivity.class).putExtra("gid", 3);
        GroupEditActivity edit = track(Robolectric.buildActivity(GroupEditActivity.class, intent).setup());
        ListView list = edit.findViewById(R.id.lv);
        // Removing device 2 leaves one member, so device 1 is reset as well and the main list
        // becomes three lone rows.
        remove(list, 1);
        assertEquals(makeRemark(1, 0, "", 0), devs.get(0).getRemark());
        assertEquals(3, lv.getAdapter().getCount());

        // The pick screen offers two rows, and row 1 is device 3. Saving puts it and device 1 back
        // into group 3 "Floor", both ending with 0, so the group is again row 0 of the main list.
        addOnEditScreen(edit, 2, 1);
        assertEquals(makeRemark(1, 3, "Floor", 0), devs.get(0).getRemark());
        assertEquals(makeRemark(3, 3, "Floor", 0), devs.get(2).getRemark());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Floor", rowName(0));
    }

    /** Add on the edit screen: the lone devices offered, one picked and saved, the result handed back. */
    private void addOnEditScreen(GroupEditActivity edit, int offered, int picked) {
        // The menu button on the edit screen starts AddGroupActivity, and its recorded intent is
        // what gets built here.
        tap(edit.findViewById(R.id.tv_menu));
        Intent plus = shadowOf(edit).getNextStartedActivity();
        AddGroupActivity add = track(Robolectric.buildActivity(AddGroupActivity.class, plus).setup());
        ListView lone = add.findViewById(R.id.lv);
        assertEquals(offered, lone.getAdapter().getCount());
        pick(lone, picked);
        tap(add.findViewById(R.id.tv_menu));
        assertTrue(add.isFinishing());
        // receiveResult hands RESULT_OK back to the edit screen, which Robolectric does not do
        // between activities built separately.
        shadowOf(edit).receiveResult(plus, Activity.RESULT_OK, null);
    }

    /**
     * Opens a member row's swipe menu with a 40-pixel leftward drag, taps the menu's second child
     * and confirms the dialog that follows.
     */
    private static void remove(ListView list, int i) {
        idleFor(100);
        drag(list.getChildAt(i), 200, 160);
        tap(((ViewGroup) ((SwipeMenuLayout) list.getChildAt(i)).getMenuView()).getChildAt(1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
    }

    /**
     * Clicks the row at position i, passing i as its id too, then idles so the click handlers run.
     */
    private static void pick(ListView list, int i) {
        idleFor(100);
        View row = list.getChildAt(i);
        list.performItemClick(row, i, i);
        idle();
    }
}
