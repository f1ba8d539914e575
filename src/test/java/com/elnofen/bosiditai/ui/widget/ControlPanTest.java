/*
 * Checks that taps on ControlPan reach its listener only from the right areas. It places touch
 * points by angle and by share of the width from the pan's centre. Other tests reuse the same
 * static helpers to drive the pan inside MainActivity. Every listener call is recorded in order
 * and the whole list is compared once at the end.
 */
package com.elnofen.bosiditai.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elnofen.bosiditai.RobolectricAppBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * LEGACY graphics mode gives drawn() a ShadowCanvas that keeps a history of drawn text and arcs.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ControlPanTest extends RobolectricAppBase {
    /**
     * Angles are in degrees clockwise from 3 o'clock, because y grows downward. For example,
     * COMFORT at 270 is straight up.
     */
    public static final int COMFORT = 270, ECO = 330, ANTI = 30, MICRO_WAVE = 90, TIMING = 150, WIRE = 210;

    public static void touch(View v, float x, float y, float upX, float upY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, upX, upY, 0));
        // Idling after the up lets posted click handling run before the caller checks results.
        idle();
    }

    public static void tapAt(View pan, int degrees, double radiusShare) {
        double a = Math.toRadians(degrees), r = radiusShare * pan.getWidth();
        // On the 400 by 500 pan, tapRing(COMFORT) uses r = 0.4 * 400 = 160, so it lands at (200,
        // 250 - 160) = (200, 90).
        float x = (float) (pan.getWidth() / 2f + r * Math.cos(a)), y = (float) (pan.getHeight() / 2f + r * Math.sin(a));
        touch(pan, x, y, x, y);
    }

    public static void tapRing(View pan, int degrees) {
        tapAt(pan, degrees, 0.4);
    }

    public static void tapTemperature(View pan) {
        // On a 500-high pan, 0.69 of the height is y = 345, below the centre at 250.
        touch(pan, pan.getWidth() / 2f, pan.getHeight() * 0.69f, pan.getWidth() / 2f, pan.getHeight() * 0.69f);
    }

    public static List<String> drawn(View v) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) out.add(shadow.getDrawnTextEvent(i).text);
        // Each arc is reported as "arc" followed by its start angle truncated to an int.
        for (int i = 0; i < shadow.getArcPaintHistoryCount(); i++) out.add("arc" + (int) shadow.getDrawnArc(i).startAngle);
        return out;
    }

    // Each ring area picks its mode, the icon below the centre opens the temperature, the hole, outside, a drag or a disabled pan do nothing.
    @Test
    public void eachRingAreaPicksItsModeTheIconSetsTemperatureAndElsewhereNothing() {
        ControlPan pan = new ControlPan(RuntimeEnvironment.getApplication());
        // Measuring and laying out by hand gives the view a real size without an activity, which
        // the helpers need for getWidth and getHeight.
        pan.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        pan.layout(0, 0, 400, 500);
        final List<String> got = new ArrayList<>();
        pan.setOnControlListener(new ControlPan.OnControlListener() {
            @Override
            public void onModeClick(ControlPan.Mode mode) {
                got.add(mode.name());
            }

            @Override
            public void onCurTempClick() {
                got.add("temp");
            }
        });
        // Angles 0 and 180 lie midway between two modes. The expected list shows that 0 picks ECO
        // and 180 picks WIRE.
        for (int angle : new int[]{COMFORT, ECO, ANTI, MICRO_WAVE, TIMING, WIRE, 0, 180}) tapRing(pan, angle);
        tapTemperature(pan);
        // 0.2 of the width (80 px) falls in the hole, and 0.6 (240 px) falls outside the ring.
        // Neither adds a call.
        tapAt(pan, COMFORT, 0.2);
        tapAt(pan, COMFORT, 0.6);
        touch(pan, 2, 2, 2, 2);
        // The down lands on COMFORT at (200, 90), but the up is 30 px to the right. That is a
        // drag, which must not count as a tap.
        touch(pan, 200, 90, 230, 90);
        pan.setEnabled(false);
        tapRing(pan, ECO);
        // Nothing follows temp: the hole, the outside, the corner, the drag and the disabled pan
        // added no calls.
        assertEquals("[COMFORT, ECO, ANTI, MICRO_WAVE, TIMING, WIRE, ECO, WIRE, temp]", got.toString());
    }
}
