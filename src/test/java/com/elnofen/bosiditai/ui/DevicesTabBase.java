/*
 * Base for Devices tab tests. startWithRemarks signs a user in with one thermostat per remark,
 * writes the remarks to the SDK devices, runs the looper, opens MainActivity and switches to the
 * Devices tab, then fills devs, main and lv for the tests. The touch helpers build MotionEvents by
 * hand and run the looper afterwards, so animations and gesture timeouts finish before the next
 * check.
 */
package com.elnofen.bosiditai.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.RobolectricAppBase;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.robolectric.Robolectric;

import java.util.List;

/** The Devices tab with thermostats whose remarks are given. */
abstract class DevicesTabBase extends RobolectricAppBase {
    protected List<GizWifiDevice> devs;
    protected MainActivity main;
    protected ListView lv;

    protected void startWithRemarks(String... remarks) {
        signedInUserWithThermostats(remarks.length);
        devs = GizWifiSDK.sharedInstance().getDeviceList();
        for (int i = 0; i < remarks.length; i++) devs.get(i).setCustomInfo(remarks[i], null);
        // The remarks are applied before the activity starts, so the first list already shows the
        // groups.
        idle();
        main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle();
        tap(main.findViewById(R.id.ll_devices));
        lv = main.findViewById(R.id.lv_groups);
        idleFor(100);
    }

    protected View row(int i) {
        // Running the looper for 100 ms first lets the list lay out its children before one is
        // read.
        idleFor(100);
        return lv.getChildAt(i);
    }

    protected String rowName(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_name)).getText().toString();
    }

    protected static void touch(View v, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // MotionEvent objects come from a pool, so each one is recycled after dispatch.
        e.recycle();
    }

    /** A horizontal drag from fromX to toX, then the menu animation. */
    protected static void drag(View v, float fromX, float toX) {
        // All events of one drag share this down time, and their event times are 0, 50 and 100 ms
        // after it.
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, fromX, 20);
        touch(v, t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20);
        touch(v, t, t + 100, MotionEvent.ACTION_MOVE, toX, 20);
        touch(v, t, t + 100, MotionEvent.ACTION_UP, toX, 20);
        idleFor(500);
    }

    /**
     * Taps start 100 ms apart and each lasts 50 ms, so two taps fall within the double-tap window
     * and count as a double tap.
     */
    protected static void taps(View v, int count) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < count; i++) {
            touch(v, t + i * 100, t + i * 100, MotionEvent.ACTION_DOWN, 20, 20);
            touch(v, t + i * 100, t + i * 100 + 50, MotionEvent.ACTION_UP, 20, 20);
        }
        // Running the looper for 500 ms lets a single tap's confirmation delay pass, so its click
        // is delivered.
        idleFor(500);
    }
}
