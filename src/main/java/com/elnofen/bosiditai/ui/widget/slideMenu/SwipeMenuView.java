/*
 * Builds one FrameLayout per SwipeMenuItem, in menu order, sized to the item's width and the full
 * height, with the icon at its set size. A click is reported only while a listener is set and the
 * attached SwipeMenuLayout is open.
 */
package com.elnofen.bosiditai.ui.widget.slideMenu;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The menu's items in a row, each its icon centred on its background; a tap reports the item's index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    private SwipeMenu menu;
    private SwipeMenuLayout layout;
    private int position;
    private OnSwipeItemClickListener onSwipeItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        for (SwipeMenuItem item : menu.getMenuItems()) {
            FrameLayout parent = new FrameLayout(getContext());
            parent.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            parent.setBackgroundResource(item.getBackground());
            parent.setOnClickListener(this);
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(item.getIcon());
            parent.addView(iv, new FrameLayout.LayoutParams(item.getIconWidth(), item.getIconHeight(), Gravity.CENTER));
            addView(parent);
        }
    }

    @Override
    public void onClick(View v) {
        // indexOfChild serves as the item index because children are added only in the
        // constructor, in menu order. Without a layout set through setLayout, clicks are dropped.
        if (onSwipeItemClickListener != null && layout != null && layout.isOpen()) {
            onSwipeItemClickListener.onItemClick(this, menu, indexOfChild(v));
        }
    }

    public void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Counts the menu's items, which equals this view's child count.
     */
    public int getItemSize() {
        return menu.getMenuItems().size();
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }
}
