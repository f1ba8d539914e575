/*
 * Drives the temperature screen the way a user reaches it and checks the values it writes. open()
 * signs in with the given number of thermostats and groups the first two when there are more. It
 * then taps the temperature icon on the main screen's control pan and builds the screen from the
 * intent that tap started. press() sends a touch down and up per press, idling after each. wheel()
 * opens a row's picker dialog, checks its item count, picks an index and confirms it.
 */
package com.elnofen.bosiditai.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.elnofen.bosiditai.ui.widget.ControlPanTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.elnofen.bosiditai.ui.HomeControlJobTest.thermostat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TempSettingJobTest extends RobolectricAppBase {
    /**
     * Set by open(), or directly in the bounds test, and read by press, shown and wheel.
     */
    private TempSettingActivity screen;

    private void open(int thermostats) {
        signedInUserWithThermostats(thermostats);
        if (thermostats > 1) HomeControlJobTest.groupFirstTwo();
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
        ControlPanTest.tapTemperature(HomeControlJobTest.homeView(main, R.id.control_pan));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TempSettingActivity.class.getName(), intent.getComponent().getClassName());
        screen = track(Robolectric.buildActivity(TempSettingActivity.class, intent).setup());
    }

    private void press(int id, int times) {
        View button = screen.findViewById(id);
        for (int i = 0; i < times; i++) {
            long t = SystemClock.uptimeMillis();
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            idle();
        }
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void wheel(int rowId, int index, int expectedCount) {
        tap(screen.findViewById(rowId));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // OptionsPickerView puts its NumberPicker as the only view in the dialog's custom frame,
        // hence child 0.
        NumberPicker picker = (NumberPicker) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The picker's range starts at 0, so its item count is max + 1.
        assertEquals(expectedCount, picker.getMaxValue() + 1);
        picker.setValue(index);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    // Confirm writes the stepped comfort and eco temperatures to every device of the group and closes on the reply.
    @Test
    public void confirmWritesBothTemperaturesToTheGroupAndClosesOnTheReply() {
        open(2);
        press(R.id.tv_comfort_add, 3);
        press(R.id.tv_eco_minus, 1);
        // Three 0.5 steps reach 22.5, so comfort starts at 21.0. The single eco step down shows up
        // on the devices as 16.5.
        assertEquals("22.5", shown(R.id.tv_comfort_temp));
        screen.findViewById(R.id.tv_menu).performClick();
        // performClick only sends the write. The screen stays open until idle() delivers the reply
        // that finishes it.
        assertFalse(screen.isFinishing());
        idle();
        assertTrue(screen.isFinishing());
        // Both grouped thermostats must hold the new values, not only the one the screen was
        // opened for.
        for (int i = 0; i < 2; i++) {
            assertEquals(22.5f, thermostat(i).comfortTemp, 0);
            assertEquals(16.5f, thermostat(i).ecoTemp, 0);
        }
    }

    // Buttons and wheels keep 7..30 in 0.5 steps with eco never above comfort; 30.0 goes out whole; a bad index closes.
    @Test
    public void valuesStayWithin7And30WithEcoNeverAboveComfort() {
        // Built without an intent, the screen has no valid device index and must finish with the
        // error toast.
        screen = track(Robolectric.buildActivity(TempSettingActivity.class).setup());
        assertTrue(screen.isFinishing());
        assertEquals("Something went wrong", lastToast());

        open(1);
        press(R.id.tv_eco_add, 10);
        // Ten +0.5 steps would overshoot, so eco stops at comfort's 21.0.
        assertEquals("21.0", shown(R.id.tv_eco_temp));
        press(R.id.tv_comfort_minus, 1);
        // Lowering comfort to 20.5 pulls eco down with it, so eco never sits above comfort.
        assertEquals("20.5", shown(R.id.tv_eco_temp));
        press(R.id.tv_comfort_add, 25);
        press(R.id.tv_eco_minus, 40);
        // 25 steps up from 20.5 would give 33.0, and 40 steps down from 20.5 would give 0.5. Both
        // values stop at the limits.
        assertEquals("30.0", shown(R.id.tv_comfort_temp));
        assertEquals("7.0", shown(R.id.tv_eco_temp));
        press(R.id.tv_comfort_minus, 50);
        // Comfort can fall to 7.0 here because eco is already at 7.0.
        assertEquals("7.0", shown(R.id.tv_comfort_temp));

        // The comfort wheel holds 7.0 to 30.0 in 0.5 steps, so (30 - 7) / 0.5 + 1 = 47 items.
        // Index 6 is 10.0.
        wheel(R.id.ll_cft, 6, 47);
        // The eco wheel runs only up to comfort, from 7.0 to 10.0, giving 7 items. Index 5 is 9.5.
        wheel(R.id.ll_eco, 5, 7);
        assertEquals("9.5", shown(R.id.tv_eco_temp));
        // Comfort index 2 is 8.0, below eco's 9.5, so eco is pulled down to 8.0.
        wheel(R.id.ll_cft, 2, 47);
        assertEquals("8.0", shown(R.id.tv_eco_temp));
        // Index 46 is the last item, 30.0.
        wheel(R.id.ll_cft, 46, 47);
        assertEquals("30.0", shown(R.id.tv_comfort_temp));
        tap(screen.findViewById(R.id.tv_menu));
        // A delta of 0 means the written value must equal 30.0 exactly.
        assertEquals(30.0f, thermostat(0).comfortTemp, 0);
        assertEquals(8.0f, thermostat(0).ecoTemp, 0);
    }
}
