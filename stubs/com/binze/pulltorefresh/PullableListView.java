// Stand-in for the binze pull-to-refresh library: the ListView that RefreshOnlyLayout pulls down.
package com.binze.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView {
    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean atTop() {
        return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }
}
