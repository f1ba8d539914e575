/*
 * Holds the context and the ordered list of items that SwipeMenuView builds its row from; the
 * order of the items fixes the index each one reports.
 */
package com.elnofen.bosiditai.ui.widget.slideMenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private Context context;
    private List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
