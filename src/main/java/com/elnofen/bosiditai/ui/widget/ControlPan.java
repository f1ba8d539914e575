/*
 * Draws a ring split into six 60-degree segments, one per selectable mode, with the current
 * temperature or a status code in the centre, an optional heating icon above it and a
 * temperature-setting icon below. onSizeChanged derives the ring radii, the arc bounds and the
 * setting icon's box from the view size, and onDraw and onTouchEvent both read that geometry, so
 * drawn segments and tap segments agree. setData replaces the displayed mode, temperatures,
 * heating flag and state, then schedules a redraw. A press that starts inside the ring or the
 * setting box and ends within 10 pixels reports a mode click or a temperature click to the
 * listener. The mode icons are decoded in init, recycled on detach and decoded again if the view
 * is attached once more.
 */
package com.elnofen.bosiditai.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.utils.Tools;

/**
 * mode Select View
 */

public class ControlPan extends View {
    /**
     * Shows the heating icon above the centre text; true until the first setData call.
     */
    private boolean isHeating = true;

    /**
     * Picks the centre text: LOW_TEMP, HIGH_TEMP and ERROR show a fixed code in place of curT.
     */
    private State state;

    public enum State {
        NORMAL, LOW_TEMP, HIGH_TEMP, ERROR
    }


    /**
     * NONE leaves every segment unhighlighted; calModeArea never returns it, so a tap always
     * reports one of the other six.
     */
    public enum Mode {
        NONE, COMFORT, ECO, ANTI, TIMING, MICRO_WAVE, WIRE
    }

    /**
     * One of the AREA_ constants, set on ACTION_DOWN to record where the press began and reset to
     * AREA_NONE on up or cancel.
     */
    private int clickArea;
    /**
     * Mode under the finger at ACTION_DOWN; the click reports this one, not the mode under the
     * release point.
     */
    private Mode downMode;
    private float downX;
    private float downY;

    private static final int AREA_NONE = 0;
    private static final int AREA_MODE = 1;
    private static final int AREA_TEMP = 2;

    /**
     * Last size from onSizeChanged, kept as floats so the drawing math divides without truncation.
     */
    private float w, h;

    /**
     * Labels under the COMFORT and ECO icons; curT is the centre reading.
     */
    private float comfortT;
    private float ecoT;
    private float curT;

    /**
     * Ring geometry from onSizeChanged: the band spans innerR to outerR around the view centre,
     * and arcR is its mid-line, where icons sit and arcs are stroked.
     */
    private float outerR;
    private float innerR;
    private float arcR;

    private Paint mPaint;

    /**
     * Colour of the two divider lines and of the ring's shadow.
     */
    private int colorShadow = 0x44888888;
    private int colorSelect;

    /**
     * Segment drawn as selected; changed only through setData.
     */
    private Mode mode;

    /**
     * rectF is scratch space reused for every icon placement; rectArc is the square around the
     * ring's mid-line that drawArc uses for highlights.
     */
    private RectF rectF;
    private RectF rectArc;

    /**
     * Side of the square each mode icon is scaled into: 24dp in pixels.
     */
    private float iconW;

    private Bitmap bHeating;
    private Bitmap bComfort, bComfortSel;
    private Bitmap bEco, bEcoSel;
    private Bitmap bAnti, bAntiSel;
    private Bitmap bWave, bWaveSel;
    private Bitmap bTime, bTimeSel;
    private Bitmap bWire, bWireSel;

    private Bitmap bTempSetting;

    private RectF rectTempSetting;

    public ControlPan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ControlPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControlPan(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        rectF = new RectF();
        rectArc = new RectF();

        // Software rendering, so that the shadow layer onDraw sets on the ring is drawn; hardware
        // acceleration ignores shadow layers on shapes on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Context.getColor exists only from API 23; older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorSelect = context.getColor(R.color.colorPrimaryDark);
        } else {
            colorSelect = context.getResources().getColor(R.color.colorPrimaryDark);
        }

        iconW = Tools.dp2px(24, context);

        mode = Mode.NONE;
        state = State.NORMAL;

        decodeIcons();

        // bTempSetting is decoded once, here, and is not among the icons recycled on detach.
        bTempSetting = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_temp_yellow);
    }

    /**
     * The icons that onDetachedFromWindow recycles.
     */
    private void decodeIcons() {
        // Each call replaces every icon field with a new bitmap; onAttachedToWindow relies on
        // bHeating being in this set to detect recycled icons.
        bHeating = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_heating);

        bComfort = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sun_sel);
        bComfortSel = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sun_white);

        bEco = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_moon_empty);
        bEcoSel = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_moon_white);

        bAnti = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_snow_blue);
        bAntiSel = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_snow_white);

        bWave = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wave_setting_gray);
        bWaveSel = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wave_setting_white);

        bTime = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_time_green);
        bTimeSel = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_time_white);

        bWire = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wire_green);
        bWireSel = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wire_white);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        this.w = w;
        this.h = h;

        // Radii are fractions of the width only. For w = 400: outerR = 196, innerR = 120, arcR =
        // 158, and the ring band is 76 pixels wide.
        outerR = 98 * w / 200f;
        innerR = 60 * w / 200f;
        arcR = outerR - (outerR - innerR) / 2;

        // The arc box is the square of side 2 * arcR centred on the view, the bounds drawArc needs
        // to stroke along the mid-line.
        rectArc.left = w / 2 - arcR;
        rectArc.top = h / 2 - arcR;
        rectArc.right = rectArc.left + 2 * arcR;
        rectArc.bottom = rectArc.top + 2 * arcR;

        // Tap box for the temperature setting icon, covering 45–55% of the width and 64–74% of the
        // height. onDraw draws bTempSetting into this same rect.
        rectTempSetting = new RectF(w * 45 / 100, h * 64 / 100, w * 55 / 100, h * 74 / 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.reset();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(colorShadow);
        mPaint.setStrokeWidth(4);
        // Two horizontal lines at 2/5 and 3/5 of the height, running from 1/5 to 4/5 of the width.
        canvas.drawLine(w / 5f, 2 * h / 5f, 4 * w / 5f, 2 * h / 5f, mPaint);
        canvas.drawLine(w / 5f, 3 * h / 5f, 4 * w / 5f, 3 * h / 5f, mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke as wide as the gap between the radii and centred on arcR fills the whole ring
        // band.
        mPaint.setStrokeWidth(outerR - innerR);
        mPaint.setShadowLayer(10, 0, 0, colorShadow);
        canvas.drawCircle(w / 2f, h / 2f, arcR, mPaint);

        mPaint.setColor(colorSelect);

        // Clears the shadow and stroke settings so the icons and labels drawn next do not inherit
        // them.
        mPaint.reset();

        // Every branch draws all six segments and differs only in which one gets the selected
        // look.
        switch (mode) {
            case COMFORT:
                drawComfort(canvas, true);
                drawECO(canvas, false);
                drawAnti(canvas, false);
                drawWave(canvas, false);
                drawTime(canvas, false);
                drawWire(canvas, false);
                break;

            case ECO:
                drawComfort(canvas, false);
                drawECO(canvas, true);
                drawAnti(canvas, false);
                drawWave(canvas, false);
                drawTime(canvas, false);
                drawWire(canvas, false);
                break;

            case ANTI:
                drawComfort(canvas, false);
                drawECO(canvas, false);
                drawAnti(canvas, true);
                drawWave(canvas, false);
                drawTime(canvas, false);
                drawWire(canvas, false);
                break;

            case MICRO_WAVE:
                drawComfort(canvas, false);
                drawECO(canvas, false);
                drawAnti(canvas, false);
                drawWave(canvas, true);
                drawTime(canvas, false);
                drawWire(canvas, false);
                break;

            case TIMING:
                drawComfort(canvas, false);
                drawECO(canvas, false);
                drawAnti(canvas, false);
                drawWave(canvas, false);
                drawTime(canvas, true);
                drawWire(canvas, false);
                break;

            case WIRE:
                drawComfort(canvas, false);
                drawECO(canvas, false);
                drawAnti(canvas, false);
                drawWave(canvas, false);
                drawTime(canvas, false);
                drawWire(canvas, true);
                break;

            case NONE:
            default:
                drawComfort(canvas, false);
                drawECO(canvas, false);
                drawAnti(canvas, false);
                drawWave(canvas, false);
                drawTime(canvas, false);
                drawWire(canvas, false);
                break;
        }

        //cur temp
        mPaint.reset();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(colorSelect);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Tools.dp2px(48, getContext()));
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // The status codes take priority; curT is printed for any other state, e.g. 22.5 shows as
        // "22.5℃" and 22 as "22.0℃".
        String temp = state == State.LOW_TEMP ? "LL" : (state == State.HIGH_TEMP ? "HH" : (state == State.ERROR ? "Err" : curT + "℃"));
        // With CENTER alignment, the baseline moves down by half of (-bottom - ascent), which
        // centres the glyphs between ascent and bottom on h/2. For example, ascent -45 and bottom
        // 12 put the baseline 16.5 pixels below the centre.
        canvas.drawText(temp, w / 2f, h / 2 + (-fontMetrics.bottom - fontMetrics.ascent) / 2, mPaint);

        //draw heating
        if (isHeating) {
            canvas.save();
            // The origin moves to the horizontal centre, 10% of the height above h/2 + (bottom +
            // ascent) / 2. The icon is drawn at its own pixel size, with its bottom edge on that
            // point.
            canvas.translate(w / 2f, h / 2f + (fontMetrics.bottom + fontMetrics.ascent) / 2 - 10 * h / 100);
            rectF.left = -bHeating.getWidth() / 2;
            rectF.top = -bHeating.getHeight();
            rectF.right = bHeating.getWidth() / 2;
            rectF.bottom = 0;
            canvas.drawBitmap(bHeating, null, rectF, mPaint);
            canvas.restore();
        }

        //temp setting icon
        canvas.drawBitmap(bTempSetting, null, rectTempSetting, mPaint);
    }

    /**
     * When a segment is selected, its drawer paints the 60-degree highlight first and then the
     * icon, so the icon stays on top.
     */
    private void drawComfort(Canvas canvas, boolean isSel) {
        if (isSel) {
            // drawArc counts degrees clockwise from the positive x axis, so 240 to 300 is the top
            // segment, matching the icon at (w/2, h/2 - arcR).
            drawSelectBg(canvas, 240);
        }

        drawBitmap(canvas, w / 2f, h / 2f - arcR, bComfortSel, bComfort, isSel);

        // The label baseline sits one icon width below the icon centre, which is half an icon
        // under its lower edge.
        drawModeT(canvas, w / 2f, h / 2f - arcR + iconW, isSel, colorSelect, comfortT);
    }

    private void drawECO(Canvas canvas, boolean isSel) {
        if (isSel) {
            drawSelectBg(canvas, 300);
        }

        // sin and cos of 60 degrees place the icon 60 degrees clockwise from the top, in the
        // middle of the 300 to 360 arc.
        drawBitmap(canvas, w / 2f + arcR * Math.sin(Math.PI / 3),
                h / 2f - arcR * Math.cos(Math.PI / 3), bEcoSel, bEco, isSel);

        drawModeT(canvas, w / 2f + arcR * Math.sin(Math.PI / 3),
                h / 2f - arcR * Math.cos(Math.PI / 3) + iconW, isSel, 0xff08922e, ecoT);
    }

    private void drawAnti(Canvas canvas, boolean isSel) {
        if (isSel) {
            drawSelectBg(canvas, 0);
        }

        drawBitmap(canvas, w / 2f + arcR * Math.sin(Math.PI / 3),
                h / 2f + arcR * Math.cos(Math.PI / 3), bAntiSel, bAnti, isSel);

        // ANTI's label always shows the fixed 7f, printed as "7.0℃", not a stored value.
        drawModeT(canvas, w / 2f + arcR * Math.sin(Math.PI / 3),
                h / 2f + arcR * Math.cos(Math.PI / 3) + iconW, isSel, 0xff2584d8, 7f);
    }

    /**
     * The WAVE, TIMING and WIRE segments draw only an icon, with no temperature label.
     */
    private void drawWave(Canvas canvas, boolean isSel) {
        if (isSel) {
            drawSelectBg(canvas, 60);
        }

        drawBitmap(canvas, w / 2f, h / 2f + arcR, bWaveSel, bWave, isSel);
    }

    private void drawTime(Canvas canvas, boolean isSel) {
        if (isSel) {
            drawSelectBg(canvas, 120);
        }

        drawBitmap(canvas, w / 2f - arcR * Math.sin(Math.PI / 3),
                h / 2f + arcR * Math.cos(Math.PI / 3), bTimeSel, bTime, isSel);
    }

    private void drawWire(Canvas canvas, boolean isSel) {
        if (isSel) {
            drawSelectBg(canvas, 180);
        }

        drawBitmap(canvas, w / 2f - arcR * Math.sin(Math.PI / 3),
                h / 2f - arcR * Math.cos(Math.PI / 3), bWireSel, bWire, isSel);
    }

    private void drawBitmap(Canvas canvas, double x, double y, Bitmap bSel, Bitmap bDefault, boolean isSel) {
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Scaling into rectF fits any source size into the iconW square centred on (x, y).
        Bitmap targetB = isSel ? bSel : bDefault;

        // save and restore undo the translate, so later drawing still uses view coordinates.
        canvas.save();

        canvas.translate((float) x, (float) y);

        rectF.left = -iconW / 2;
        rectF.right = iconW / 2;
        rectF.top = -iconW / 2;
        rectF.bottom = iconW / 2;
        canvas.drawBitmap(targetB, null, rectF, mPaint);

        canvas.restore();
    }

    private void drawSelectBg(Canvas canvas, int startAngle) {
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(outerR - innerR);
        mPaint.setColor(colorSelect);
        // Each highlight is 60 degrees wide from startAngle; with useCenter false it stays a band
        // along the ring instead of a wedge to the centre.
        canvas.drawArc(rectArc, startAngle, 60, false, mPaint);
    }

    private void drawModeT(Canvas canvas, double x, double y, boolean isSel, int normalColor, float temp) {
        canvas.save();
        // reset discards the stroke settings left by drawSelectBg, so the text is drawn filled.
        mPaint.reset();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Tools.dp2px(12, getContext()));
        // White text on a highlighted segment, otherwise the segment's own colour.
        mPaint.setColor(isSel ? Color.WHITE : normalColor);
        canvas.translate((float) x, (float) y);
        canvas.drawText(temp + "℃", 0, 0, mPaint);
        canvas.restore();
    }

    /**
     * A view attached again after a detach finds its icons recycled there, so they are decoded anew.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bHeating stands for the whole icon set, since decodeIcons and onDetachedFromWindow
        // handle the icons together. On the first attach they are still fresh from init and are
        // kept.
        if (bHeating.isRecycled()) {
            decodeIcons();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Every icon except bTempSetting is recycled; onAttachedToWindow decodes them again before
        // the view is drawn after a new attach.
        bHeating.recycle();

        bComfort.recycle();
        bComfortSel.recycle();
        bEco.recycle();
        bEcoSel.recycle();
        bAnti.recycle();
        bAntiSel.recycle();
        bWave.recycle();
        bWaveSel.recycle();
        bTime.recycle();
        bTimeSel.recycle();
        bWire.recycle();
        bWireSel.recycle();

        super.onDetachedFromWindow();
    }

    /**
     * Every displayed value is replaced at once; there is no partial update.
     */
    public void setData(Mode mode, float comfortT, float ecoT, float curT, boolean isHeating, State state) {
        this.mode = mode;
        this.comfortT = comfortT;
        this.ecoT = ecoT;
        this.curT = curT;
        this.isHeating = isHeating;
        this.state = state;

        // postInvalidate queues the redraw on the UI thread, so setData may be called from any
        // thread.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view handles nothing itself and leaves the event to the base View.
        if (isEnabled()) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();

                // The distance from the centre decides the target: only a point strictly between
                // the two radii is on the ring.
                double dis = Math.sqrt(Math.pow((downX - w / 2), 2) + Math.pow((downY - h / 2), 2));
                if (dis > innerR && dis < outerR) {
                    downMode = calModeArea(downX, downY, dis);
                    clickArea = AREA_MODE;
                    // Returning true claims the gesture so the matching ACTION_UP arrives here.
                    // Returning false for a press elsewhere means the rest of that gesture is not
                    // delivered.
                    return true;
                } else if (downX > rectTempSetting.left && downX < rectTempSetting.right && downY > rectTempSetting.top && downY < rectTempSetting.bottom) {
                    clickArea = AREA_TEMP;
                    return true;
                }

                clickArea = AREA_NONE;
                return false;

            } else if (action == MotionEvent.ACTION_UP) {
                // Counts as a click only if the finger moved less than 10 pixels on each axis
                // between down and up; a longer drag reports nothing.
                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    if (onControlListener != null) {
                        if (clickArea == AREA_MODE) {
                            onControlListener.onModeClick(downMode);
                        } else if (clickArea == AREA_TEMP) {
                            onControlListener.onCurTempClick();
                        }
                    }
                }

                clickArea = AREA_NONE;

            } else if (action == MotionEvent.ACTION_CANCEL) {
                clickArea = AREA_NONE;
            }
        }

        // The base View's handling runs for every event except a claimed ACTION_DOWN, and its
        // result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Maps a point on the ring to its segment by its angle from the positive x axis. acos(dx /
     * dis) lies in 0..π, and the vertical position picks the half. Example: a tap straight below
     * the centre has dx = 0 and acos = π/2, giving MICRO_WAVE; straight above gives COMFORT.
     */
    private Mode calModeArea(float x, float y, double dis) {
        double acos;
        // A larger y is lower on screen; a point exactly level with the centre counts as the upper
        // half.
        if (y > h / 2f) {//down
            acos = Math.acos((x - w / 2) / dis);

            // The lower half splits into 0–60°, 60–120° and 120–180° from the right: ANTI,
            // MICRO_WAVE and TIMING. These are the segments drawSelectBg highlights from 0, 60 and
            // 120 degrees.
            if (acos < Math.PI / 3) {
                return Mode.ANTI;

            } else if (acos >= Math.PI / 3 && acos <= 2 * Math.PI / 3) {
                return Mode.MICRO_WAVE;

            } else {
                return Mode.TIMING;
            }

        } else {
            acos = Math.acos((x - w / 2) / dis);

            // The upper half mirrors this: ECO on the right, COMFORT at the top and WIRE on the
            // left, matching the arcs from 300, 240 and 180 degrees.
            if (acos < Math.PI / 3) {
                return Mode.ECO;

            } else if (acos >= Math.PI / 3 && acos <= 2 * Math.PI / 3) {
                return Mode.COMFORT;

            } else {
                return Mode.WIRE;
            }
        }
    }

    /**
     * Optional; with no listener, clicks are still detected but go nowhere.
     */
    private OnControlListener onControlListener;

    /**
     * onModeClick gets the tapped segment, which may equal the current mode; onCurTempClick fires
     * for the setting icon box.
     */
    public interface OnControlListener {
        void onModeClick(Mode mode);

        void onCurTempClick();
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        this.onControlListener = onControlListener;
    }
}
