// Stand-in for the binze pull-to-refresh library: dragging the list down at its top shows a "refreshing" line and refreshes.
package com.binze.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshOnlyLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(RefreshOnlyLayout pullToRefreshLayout);

        void onLoadMore(RefreshOnlyLayout pullToRefreshLayout);
    }

    private final TextView header;
    private final int slop;
    private final int threshold;
    private OnRefreshListener listener;
    private float downY;
    private boolean refreshing;

    public RefreshOnlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setText("Refreshing...");
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, threshold / 4, 0, threshold / 4);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** result: 0 done, 1 failed; either way the line goes. */
    public void refreshFinish(int result) {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private boolean listAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableListView && child.getVisibility() == VISIBLE) {
                return ((PullableListView) child).atTop();
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return !refreshing && ev.getY() - downY > slop && listAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && !refreshing && ev.getY() - downY > threshold && listAtTop()) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            if (listener != null) listener.onRefresh(this);
        }
        return true;
    }
}
