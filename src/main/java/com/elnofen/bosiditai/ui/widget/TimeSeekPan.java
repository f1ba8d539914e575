/*
 * Draws a 24-hour dial split into 48 half-hour slots, each holding a mode value that sets the
 * slot's ring colour. The user drags along the ring to select a run of slots and then assigns a
 * mode to that run. ACTION_DOWN records the touched slot in start. Each move sample calls
 * selectRange to grow or shrink the selection in select and to refresh the HH:MM tip. ACTION_UP
 * calls showPop, which finds the contiguous selected run around start and opens the mode menu near
 * its middle; a menu click writes the mode over rangeStart..rangeEnd, and dismissing the menu
 * clears the selection.
 */
package com.elnofen.bosiditai.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elnofen.bosiditai.R;
import com.elnofen.bosiditai.utils.Tools;

import java.util.Arrays;

public class TimeSeekPan extends View {
    private final static String TAG = "TimeSeekPan";
    public static final int MODE_ECO = 0;
    public static final int MODE_COMFORT = 1;
    public static final int MODE_ANTI = 2;
    private Context mContext;
    private Paint mPaint;
    private RectF rectF;
    private RectF viewRect;
    private PointF tPointStart = new PointF();
    private float outerRadius;
    private float innerRadius;
    private PointF center = new PointF();
    private float ringRadius;
    private float labelRadius;
    private float popupRadius;
    private int colorSelect = 0xff888888;
    /**
     * One entry per half-hour slot, with index 0 starting at 12 o'clock; init fills it with
     * defaultMode and drawMode reads it.
     */
    private int[] mode = new int[48];
    /**
     * Drag selection over the same 48 slots; a selected slot is drawn in colorSelect instead of
     * its mode colour.
     */
    private boolean[] select = new boolean[48];
    private int colorComfort;
    private int colorEco;
    private int colorAnti;
    private int defaultMode;
    private int targetMode;
    private float lastX, lastY;
    private double startAngle;
    /**
     * Slot under the finger at ACTION_DOWN, set by isInArea; calTip measures from it and showPop
     * expands the run from it.
     */
    private int start;
    private int end;
    private double endAngle;
    private ModeMenuPopupWindow popupWindow;
    private int statusBarH;
    private String tipH = "00", tipM = "00";
    private boolean showTip = false;
    /**
     * Latches true once the drag reaches 12 slots from start, which freezes shouldAdd for the rest
     * of the gesture; ACTION_DOWN resets it.
     */
    private boolean hasCalShouldAdd = false;
    private boolean shouldAdd = false;
    private int colorTip;

    private float downX, downY;

    /**
     * Inclusive slot range found by showPop; rangeEnd is below rangeStart when the run wraps from
     * slot 47 to slot 0.
     */
    private int rangeStart, rangeEnd;
    private boolean isAll;

    public TimeSeekPan(Context context) {
        super(context);
        init(context);
    }

    public TimeSeekPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeSeekPan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        rectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Context.getColor(int) exists only from API 23, so older releases go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorComfort = mContext.getColor(R.color.comfort);
            colorEco = mContext.getColor(R.color.eco);
            colorAnti = mContext.getColor(R.color.anti);
            colorTip = mContext.getColor(R.color.colorPrimaryDark);
        } else {
            colorComfort = mContext.getResources().getColor(R.color.comfort);
            colorEco = mContext.getResources().getColor(R.color.eco);
            colorAnti = mContext.getResources().getColor(R.color.anti);
            colorTip = mContext.getResources().getColor(R.color.colorPrimaryDark);
        }
        defaultMode = MODE_ECO;
        Arrays.fill(mode, defaultMode);
        statusBarH = Tools.getStatusHeight(context);
        popupWindow = new ModeMenuPopupWindow(context);
        popupWindow.setOnModeClickListener(new ModeMenuPopupWindow.OnModeClickListener() {
            @Override
            public void onModeClick(int mode) {
                // 设置模式
                if (isAll) {
                    // isAll means every slot was selected, so the whole day takes the chosen mode.
                    Arrays.fill(TimeSeekPan.this.mode, mode);
                } else {
                    if (rangeEnd >= rangeStart) {
                        Arrays.fill(TimeSeekPan.this.mode, rangeStart, rangeEnd + 1, mode);
                    } else {
                        Arrays.fill(TimeSeekPan.this.mode, rangeStart, TimeSeekPan.this.mode.length, mode);
                        Arrays.fill(TimeSeekPan.this.mode, 0, rangeEnd + 1, mode);
                    }
                }
                postInvalidate();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 框消失，逻辑处理
                Arrays.fill(select, false);
                postInvalidate();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outerRadius = w / 2;
        // The coloured ring lies between innerRadius and outerRadius, and its stroke width is
        // their difference, 6/32 of outerRadius.
        innerRadius = outerRadius * 26f / 32f;
        ringRadius = outerRadius * 26f / 32f;
        labelRadius = outerRadius * 23f / 32f;
        popupRadius = outerRadius * 18f / 32f;
        center.x = w / 2;
        center.y = h / 2;
        float strokeTip = (outerRadius - innerRadius) / 2f;
        // Insetting by half the stroke centres the arc between the two radii; for example, w 640
        // gives radii 320 and 260, a stroke of 60, an inset of 30 and an arc radius of 290.
        viewRect = new RectF(strokeTip, strokeTip, w - strokeTip, h - strokeTip);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.reset();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 绘制文字
        mPaint.setColor(0xff8e8d92);
        mPaint.setTextSize(Tools.dp2px(12, mContext));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting this average moves each baseline down and centres the
        // label vertically on its point.
        float offsetY = (mPaint.ascent() + mPaint.descent()) / 2;
        // Labels 1..24 sit every 15 degrees clockwise from 12 o'clock, so 24 lands at the top and
        // 6 at 3 o'clock.
        for (int i = 1, angle = 15; i <= 24; i++, angle += 15) {
            tPointStart.x = (float) (center.x + labelRadius * Math.sin(Math.toRadians(angle)));
            tPointStart.y = (float) (center.y - labelRadius * Math.cos(Math.toRadians(angle))) - offsetY;
            canvas.drawText(Integer.toString(i), tPointStart.x, tPointStart.y, mPaint);
        }

        drawMode(canvas);

        if (showTip) {
            drawTip(canvas);
        }
    }

    private void drawMode(Canvas canvas) {
        mPaint.setStrokeWidth(outerRadius - innerRadius);
        // 先绘制颜色
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mode.length; i++) {
            if (select[i]) {
                mPaint.setColor(colorSelect);
            } else if (mode[i] == MODE_ANTI) {
                mPaint.setColor(colorAnti);
            } else if (mode[i] == MODE_COMFORT) {
                mPaint.setColor(colorComfort);
            } else {
                mPaint.setColor(colorEco);
            }
            // Canvas arcs start at 3 o'clock, so the -90 puts slot 0 at 12 o'clock; sweeping 7.75
            // rather than 7.5 degrees makes neighbouring arcs overlap slightly.
            canvas.drawArc(viewRect, i * 7.5f - 90, 7.75f, false, mPaint);
        }
    }

    private void drawTip(Canvas canvas) {
        mPaint.reset();
        mPaint.setStrokeWidth(6);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x16646d75);
        // The two boxes are fixed pixel sizes on either side of (outerRadius, outerRadius): the
        // hour box ends 20 px left of that point and the minute box starts 20 px right of it.
        rectF.left = outerRadius - 200;
        rectF.right = rectF.left + 180;
        rectF.top = outerRadius - 110;
        rectF.bottom = rectF.top + 180;

        canvas.drawRoundRect(rectF, 14, 14, mPaint);
        rectF.left = outerRadius + 20;
        rectF.right = rectF.left + 180;
        canvas.drawRoundRect(rectF, 14, 14, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(colorTip);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(100);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Halving -bottom - ascent shifts the baseline so the 100 px digits sit roughly centred on
        // outerRadius - 20.
        canvas.drawText(tipH, outerRadius - 110, outerRadius - 20 + (-fontMetrics.bottom - fontMetrics.ascent) / 2, mPaint);
        canvas.drawText(tipM, outerRadius + 110, outerRadius - 20 + (-fontMetrics.bottom - fontMetrics.ascent) / 2, mPaint);
        mPaint.setColor(0xff646d75);
        canvas.drawText(":", outerRadius, outerRadius - 20 + (-fontMetrics.bottom - fontMetrics.ascent) / 2, mPaint);
        mPaint.setTextSize(40);
        canvas.drawText("HR", outerRadius - 110, outerRadius + 120, mPaint);
        canvas.drawText("MIN", outerRadius + 110, outerRadius + 120, mPaint);
    }

    public void setMode(int[] mode) {
        // Copies mode.length entries, so an array longer than 48 makes System.arraycopy throw,
        // while a shorter one leaves the later slots unchanged.
        System.arraycopy(mode, 0, this.mode, 0, mode.length);
        postInvalidate();
    }

    public void clearMode() {
        Arrays.fill(mode, defaultMode);
        postInvalidate();
    }

    public int[] getMode() {
        // Returns the live array, so changes made by the caller alter the view's state without
        // triggering a redraw.
        return mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true only for a touch on the ring makes the view receive the rest of
                // the gesture; any other touch returns false and is not tracked.
                if (isInArea(event.getX(), event.getY())) {
                    showTip = true;
                    hasCalShouldAdd = false;
                    lastX = downX = event.getX();
                    lastY = downY = event.getY();
                    // With identical start and end points, this selects the touched slot when it
                    // and both of its neighbours are unselected.
                    selectRange(lastX, lastY, lastX, lastY);
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // Each sample is applied relative to the previous one, so the selection changes
                // step by step as the finger travels.
                selectRange(lastX, lastY, event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                showTip = false;
                // showPop expands from start, the slot touched at ACTION_DOWN, not from the point
                // where the finger lifts.
                showPop(event.getX(), event.getY());
                downX = downY = -100;
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                showTip = false;
                postInvalidate();
                break;
        }

        return super.onTouchEvent(event);
    }

    private boolean isInArea(float x, float y) {
        // 首先是否在环内
        double distance = Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2);
        // Squared distances are compared with squared radii, which avoids a square root.
        if (distance > outerRadius * outerRadius || distance < innerRadius * innerRadius) {
            return false;
        }
        // Sets startAngle and start as a side effect, so a touch must pass through here before
        // calTip and showPop read start.
        startAngle = getAngle(x, y);
        // Dividing by one slot width, 2π/48, gives the slot index; for example, π/2 at 3 o'clock
        // gives slot 12.
        start = (int) (startAngle / (Math.PI / select.length * 2));
        return true;
    }

    // 这里要明确自己的角度是在哪个区间
    private double getAngle(float x, float y) {
        double distance = Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2);
        // Returns the angle clockwise from 12 o'clock in [0, 2π). asin alone covers only the right
        // half (−π/2..π/2), so the lower half is mirrored to π − angle and the rest of the left half
        // is shifted by 2π.
        double angle = Math.asin((x - center.x) / Math.sqrt(distance));
        if (y > center.y) {
            angle = Math.PI - angle;
        } else if (x < center.x) {
            angle = 2 * Math.PI + angle;
        }
        return angle;
    }

    private void selectRange(float downX, float downY, float moveX, float moveY) {
        double downAngle = getAngle(downX, downY);
        // startTmp is the slot of the previous sample, which differs from start once the finger
        // has moved.
        int startTmp = (int) (downAngle / (Math.PI / select.length * 2));
        endAngle = getAngle(moveX, moveY);
        end = (int) (endAngle / (Math.PI / select.length * 2));
        // calTip reads the end assigned just above, so it has to follow that assignment.
        calTip();
        // Both neighbours of startTmp are unselected, so the drag may grow a run in either
        // direction.
        if (isEnd(startTmp) && isStart(startTmp)) {
            // 这里跟start相等的时候分析
            if (isClockWise(end, startTmp)) {
                blockSelect(startTmp, end, true);
            } else if (isAntiClockWise(end, startTmp)) {
                blockSelect(end, startTmp, true);
            } else {
                // Movement within one slot is judged against the slot's midpoint, end*π/24 + π/48.
                // A selected slot is cleared once the finger passes the midpoint in its direction
                // of travel. An unselected slot is set unless the finger has passed it.
                if (end == startTmp) {
                    if (select[startTmp]) {
                        if (endAngle > downAngle
                                && endAngle > end * Math.PI / (select.length / 2) + Math.PI / select.length) {
                            select[startTmp] = false;
                        } else if (downAngle > endAngle
                                && endAngle < end * Math.PI / (select.length / 2) + Math.PI / select.length) {
                            select[startTmp] = false;
                        }
                    } else {
                        if (!(endAngle > downAngle
                                && endAngle > end * Math.PI / (select.length / 2) + Math.PI / select.length)) {
                            if (downAngle > endAngle) {
                                if (!(endAngle < end * Math.PI / (select.length / 2) + Math.PI / select.length)) {
                                    select[startTmp] = true;
                                }
                            } else {
                                select[startTmp] = true;
                            }
                        }
                    }
                }
            }
        } else if (isEnd(startTmp)) {
            if (isClockWise(end, startTmp)) {
                blockSelect(startTmp, end, true);
            } else if (isAntiClockWise(end, startTmp)) {
                blockSelect((end + 1) % select.length, startTmp, false);
            }
        } else if (isStart(startTmp)) {
            if (isAntiClockWise(end, startTmp)) {
                blockSelect(end, startTmp, true);
            } else if (isClockWise(end, startTmp)) {
                if (end > 0) {
                    blockSelect(startTmp, end - 1, false);
                } else {
                    blockSelect(startTmp, select.length - 1, false);
                }
            }
        }
        postInvalidate();
    }

    private void calTip() {
        // While the drag stays within 12 slots of start, its direction decides whether the tip
        // shows the slot's far edge (end + 1) or its near edge (end).
        if (getDistance(end, start) < 12) {
            if (!hasCalShouldAdd) {
                shouldAdd = isClockWise(end, start);
            }
        } else {
            hasCalShouldAdd = true;
        }

        // Each slot is half an hour: end 13 gives i 14 and 07:00 when clockwise, or i 13 and 06:30
        // when anticlockwise; i 48 gives 24:00.
        int i = shouldAdd ? end + 1 : end;
        int h = i / 2;
        if (h < 10) {
            tipH = "0" + h;
        } else {
            tipH = String.valueOf(h);
        }
        if (i % 2 > 0) {
            tipM = "30";
        } else {
            tipM = "00";
        }
    }

    /**
     * Sets or clears the inclusive range start..end going clockwise; when end < start the range
     * wraps, so 46..1 touches 46, 47, 0 and 1.
     */
    private void blockSelect(int start, int end, boolean set) {
        if (end < start) {
            // 跨越了0点
            int tmpEnd = end + select.length;
            while (start <= tmpEnd) {
                select[start % select.length] = set;
                start++;
            }
        } else {
            for (int i = start; i <= end; i++) {
                select[i] = set;
            }
        }
    }

    /**
     * Shortest step count between two slots on the 48-slot ring; for example, 2 and 40 differ by
     * 38, which is reported as 10.
     */
    private static int getDistance(int end, int start) {
        int d = Math.abs(start - end);
        if (d <= 24) {
            return d;
        } else {
            return 48 - d;
        }
    }

    /**
     * True when the slot before this one (wrapping 0 to 47) is unselected, meaning a run could
     * begin here.
     */
    private boolean isStart(int start) {
        if (start > 0) {
            return !select[start - 1];
        } else {
            return !select[select.length - 1];
        }
    }

    /**
     * True when the slot after this one (wrapping 47 to 0) is unselected, meaning a run could end
     * here.
     */
    private boolean isEnd(int start) {
        if (start < select.length - 1) {
            return !select[start + 1];
        } else {
            return !select[0];
        }
    }

    /**
     * True only when every slot holds the same mode and that mode is not defaultMode.
     */
    private boolean isAllComfortOrAnti() {
        if (mode[0] == defaultMode) {
            return false;
        }
        for (int i = 1; i < mode.length; i++) {
            if (mode[i] != mode[0]) {
                return false;
            }
        }
        return true;
    }

    private void showPop(float x, float y) {
        // The run grows outward from start, one slot per side per pass, until each side reaches an
        // unselected slot.
        rangeStart = rangeEnd = this.start;
        isAll = false;
        boolean isEndStop = false, isStartStop = false;
        for (; !isStartStop || !isEndStop; ) {
            if (!isEndStop) {
                if (rangeEnd + 1 == select.length) {
                    if (select[0]) {
                        rangeEnd = 0;
                    } else {
                        isEndStop = true;
                    }
                } else {
                    if (select[rangeEnd + 1]) {
                        rangeEnd++;
                    } else {
                        isEndStop = true;
                    }
                }
            }

            if (!isStartStop) {
                if (rangeStart - 1 < 0) {
                    if (select[select.length - 1]) {
                        rangeStart = mode.length - 1;
                    } else {
                        isStartStop = true;
                    }
                } else {
                    if (select[rangeStart - 1]) {
                        rangeStart--;
                    } else {
                        isStartStop = true;
                    }
                }
            }

            if (isStartStop || isEndStop) {
                // 有一端已经停止扩展
                continue;
            }

            // While both sides are still growing, meeting or being one apart means the expansion
            // has circled the whole ring.
            if (rangeEnd == rangeStart || Math.abs(rangeEnd - rangeStart) % mode.length == 1) {
                isAll = true;
                break;
            }
        }

        double midAngle = 0;
        if (!isAll) {
            // The run spans slot widths rangeStart to rangeEnd + 1, so its middle is their
            // average; for example, slots 10..13 give 12 widths, which is π/2.
            if (rangeEnd >= rangeStart) {
                // 正常
                midAngle = Math.PI * 2 / mode.length * (rangeEnd + 1 + rangeStart) / 2.0;
            } else {
                // For a wrapped run the plain average is half a turn off, so π is subtracted and
                // the result is moved into [0, 2π). For example, 40..2 gives 21.5 widths, minus
                // 24, plus 48, which is 45.5.
                midAngle = Math.PI * 2 / mode.length * (rangeEnd + 1 + rangeStart) / 2.0 - Math.PI;
                if (midAngle < 0) {
                    midAngle += Math.PI * 2;
                }
            }
        }
        // The anchor lies popupRadius from (outerRadius, outerRadius) along midAngle, offset by
        // the view's position in its parent and by the status bar height. When isAll is set,
        // midAngle stays 0, so the anchor is straight above.
        int showX = (int) (outerRadius + popupRadius * Math.sin(midAngle)) + getLeft();
        int showY = (int) (outerRadius - popupRadius * Math.cos(midAngle)) + getTop() + statusBarH;
        Log.d(TAG, "rangeStart=" + rangeStart + " rangeEnd=" + rangeEnd
                + " midAngle=" + midAngle + " showX=" + showX + " showY=" + showY);
        popupWindow.showAtLocation(getRootView(), Gravity.TOP | Gravity.LEFT, showX, showY, midAngle);
    }

    /**
     * Compares the clockwise and anticlockwise step counts from start to end, each taken modulo
     * 48. Equal counts (the same slot, or slots 24 apart) make both this method and isClockWise
     * return false.
     */
    public static boolean isAntiClockWise(int end, int start) {
        int numOfClock = end - start;
        if (numOfClock < 0) {
            numOfClock += 48;
        }
        int numOfAntiClock = start - end;
        if (numOfAntiClock < 0) {
            numOfAntiClock += 48;
        }
        return numOfClock > numOfAntiClock;
    }

    /**
     * True when going clockwise is shorter; for example, start 46 and end 1 give 3 clockwise steps
     * against 45.
     */
    public static boolean isClockWise(int end, int start) {
        int numOfClock = end - start;
        if (numOfClock < 0) {
            numOfClock += 48;
        }
        int numOfAntiClock = start - end;
        if (numOfAntiClock < 0) {
            numOfAntiClock += 48;
        }
        return numOfClock < numOfAntiClock;
    }
}
