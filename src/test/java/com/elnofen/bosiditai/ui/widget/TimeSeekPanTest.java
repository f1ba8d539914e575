/*
 * Tests how a drag on TimeSeekPan's ring of 48 slots selects slots. Before each test, a 288 by 288
 * pan is laid out in a bare activity. drag() touches down on the first slot, moves through the
 * rest and lifts on the last. pick() then clicks a mode icon in the popup the pan opened and
 * returns every slot now holding that mode. Pan state carries over between drags within a test, so
 * each expected list also reflects earlier picks.
 */
package com.elnofen.bosiditai.ui.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimeSeekPanTest extends RobolectricAppBase {
    private TimeSeekPan pan;

    @Before
    public void layOut() {
        Activity activity = track(Robolectric.buildActivity(Activity.class).setup());
        pan = new TimeSeekPan(activity);
        // 288 by 288 puts the centre at 144 and the touch radius at 144 * 29 / 32 = 130.5 px.
        activity.setContentView(pan, new ViewGroup.LayoutParams(288, 288));
        idle();
    }

    private void touch(int action, float x, float y) {
        pan.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void touchSlot(int action, int slot) {
        // (slot + 0.5) * 7.5 is the slot's centre angle, clockwise from 12 o'clock. For example,
        // slot 10 is at 78.75 degrees.
        double a = Math.toRadians((slot + 0.5) * 7.5);
        float c = pan.getWidth() / 2f, r = c * 29 / 32;
        touch(action, c + (float) (r * Math.sin(a)), c - (float) (r * Math.cos(a)));
    }

    private List<Integer> pick(int iconId, int mode) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(iconId).performClick();
        idleFor(1000);
        List<Integer> slots = new ArrayList<>();
        // The list holds every slot in that mode, in ascending order, not only the dragged ones.
        for (int i = 0; i < 48; i++) if (pan.getMode()[i] == mode) slots.add(i);
        return slots;
    }

    private List<Integer> drag(int iconId, int mode, int... slots) {
        touchSlot(MotionEvent.ACTION_DOWN, slots[0]);
        for (int i = 1; i < slots.length; i++) touchSlot(MotionEvent.ACTION_MOVE, slots[i]);
        touchSlot(MotionEvent.ACTION_UP, slots[slots.length - 1]);
        return pick(iconId, mode);
    }

    // A clockwise drag covers touch-down to finger, dragging back shrinks it, a full circle takes every slot.
    @Test
    public void clockwiseDragCoversFromTouchDownAndShrinksWhenDraggedBack() {
        // The drag reaches 14 and then returns to 13, so only 10 to 13 stay comfort.
        assertEquals(Arrays.asList(10, 11, 12, 13), drag(R.id.iv_sun, TimeSeekPan.MODE_COMFORT, 10, 11, 12, 13, 14, 13));
        int[] round = new int[48];
        // This runs 5 to 47 and then 0 to 4, one step at a time, all the way round.
        for (int i = 0; i < 48; i++) round[i] = (i + 5) % 48;
        assertEquals(48, drag(R.id.iv_snow, TimeSeekPan.MODE_ANTI, round).size());
    }

    // An anticlockwise drag grows backwards from touch-down and wraps past slot 0.
    @Test
    public void anticlockwiseDragWrapsPastMidnight() {
        assertEquals(Arrays.asList(0, 1, 46, 47), drag(R.id.iv_snow, TimeSeekPan.MODE_ANTI, 1, 0, 47, 46));
        // After the first drag, the 44 slots it left alone already read as eco. Adding slot 1
        // makes 45.
        assertEquals(45, drag(R.id.iv_moon, TimeSeekPan.MODE_ECO, 1).size());
    }

    // A jump is taken the shorter way round the ring.
    @Test
    public void jumpGoesTheShorterWayRound() {
        List<Integer> clockwise = drag(R.id.iv_sun, TimeSeekPan.MODE_COMFORT, 0, 20);
        // The jump from 0 to 20 goes clockwise, covering 0 to 20, which is 21 slots.
        assertEquals(21, clockwise.size());
        assertEquals(Integer.valueOf(20), clockwise.get(20));
        List<Integer> anti = drag(R.id.iv_snow, TimeSeekPan.MODE_ANTI, 0, 30);
        // From 0 to 30 the shorter way is anticlockwise: slot 0 plus 47 down to 30, 1 + 18 = 19
        // slots. Sorted, they begin 0, 30.
        assertEquals(19, anti.size());
        assertEquals(Arrays.asList(0, 30), Arrays.asList(anti.get(0), anti.get(1)));
    }

    // Touches exactly on the ring's axes (9 and 6 o'clock) pick the slot there.
    @Test
    public void touchOnTheAxesPicksTheSlotThere() {
        float c = pan.getWidth() / 2f, r = c * 29 / 32;
        // (c - r, c) is exactly 270 degrees, and 270 / 7.5 = 36 is the boundary between slots 35
        // and 36, so either is accepted.
        touch(MotionEvent.ACTION_DOWN, c - r, c);
        touch(MotionEvent.ACTION_UP, c - r, c);
        List<Integer> nine = pick(R.id.iv_sun, TimeSeekPan.MODE_COMFORT);
        assertEquals(1, nine.size());
        assertTrue(nine.get(0) == 35 || nine.get(0) == 36);
        // (c, c + r) is 180 degrees, on the boundary between slots 23 and 24.
        touch(MotionEvent.ACTION_DOWN, c, c + r);
        touch(MotionEvent.ACTION_UP, c, c + r);
        List<Integer> six = pick(R.id.iv_snow, TimeSeekPan.MODE_ANTI);
        assertEquals(1, six.size());
        assertTrue(six.get(0) == 23 || six.get(0) == 24);
    }
}
