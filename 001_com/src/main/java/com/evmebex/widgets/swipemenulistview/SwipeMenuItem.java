package com.evmebex.widgets.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its width, background, icon and title. margins and padding
 * are left, top, right, bottom in pixels.
 */
public class SwipeMenuItem {

    public Context context;
    public Drawable background;
    public Drawable icon;
    public String title;
    public int titleColor;
    public int titleSize;
    public int width;
    public Integer[] margins;
    public Integer[] padding;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** The title size in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** The space around the button. */
    public void setCorners(Integer[] margins) {
        this.margins = margins;
    }

    public void setPaddings(Integer[] padding) {
        this.padding = padding;
    }
}
