/*
 * Horizontal picker view. onDraw places up to three items on each side of the selection around the
 * centre, shifted by the current drag offset, and leaves the drawing to drawItem. Touch events
 * update the offset while dragging; on release the offset becomes a new selection, which goes
 * through setSelectedPosition and so reaches the listener.
 */
package com.elnofen.bosiditai.ui.widget.scrollPick;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal picker: the selected item in the middle, the following ones to its right. Subclasses
 * draw each item; a drag moves the row and picks the item nearest the middle on release.
 */
public abstract class ScrollPickerView extends View {
    /**
     * Items per view width: each slot is getWidth() / 3 wide, and the same count limits how far
     * from the selection items are drawn.
     */
    private static final int VISIBLE_COUNT = 3;
    private List<String> data = new ArrayList<>();
    private int selected;
    private float downX;
    /**
     * Pixels dragged since ACTION_DOWN; positive when the finger moved right.
     */
    private float offset;
    private OnSelectedListener onSelectedListener;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
        invalidate();
    }

    /**
     * Selects position and reports it to the listener; a position outside the data is ignored.
     */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        selected = position;
        invalidate();
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(this, position);
        }
    }

    /**
     * Selects the next index, the item drawn right of the middle; at the last item nothing
     * happens.
     */
    public void scrollPre() {
        setSelectedPosition(selected + 1);
    }

    public void scrollNext() {
        setSelectedPosition(selected - 1);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = getWidth() / (float) VISIBLE_COUNT;
        for (int i = Math.max(0, selected - VISIBLE_COUNT); i < data.size() && i <= selected + VISIBLE_COUNT; i++) {
            // Item i sits (i - selected) slots from the centre: with width 300 and selected 4,
            // item 5 is centred at x = 150 + 100 + offset.
            drawItem(canvas, data.get(i), i == selected, getWidth() / 2f + (i - selected) * itemWidth + offset, getHeight() / 2f);
        }
    }

    /**
     * Draws one item centred at (x, y).
     */
    protected abstract void drawItem(Canvas canvas, String text, boolean isSelected, float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getX() - downX;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag is converted to slots and rounded. With width 300, a 120 px drag to the
                // left gives offset -120, and -120 * 3 / 300 = -1.2 rounds to -1, so target =
                // selected + 1. A tap without a move leaves offset at 0 and the selection
                // unchanged.
                int target = selected - Math.round(offset * VISIBLE_COUNT / getWidth());
                offset = 0;
                invalidate();
                if (target != selected) {
                    setSelectedPosition(Math.max(0, Math.min(data.size() - 1, target)));
                }
                break;
        }
        return true;
    }

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView view, int position);
    }
}
