package com.elnofen.bosiditai.ui.widget.slideMenu;

import android.content.Context;

/**
 * One menu entry: an icon drawn at its size on a background drawable, the entry being width px wide.
 */
public class SwipeMenuItem {
    private int icon;
    private int iconWidth;
    private int iconHeight;
    private int width;
    private int background;

    public SwipeMenuItem(Context context) {
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBackground() {
        return background;
    }

    /**
     * @param background a drawable resource id
     */
    public void setBackground(int background) {
        this.background = background;
    }
}
