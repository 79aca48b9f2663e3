package com.evmebex.android.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A button of a row's swipe menu, with the short setter names of the older screens.
 */
public class SwipeMenuItem extends com.evmebex.widgets.swipemenulistview.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    /** The space around the button. */
    public void a(Integer[] margins) {
        setCorners(margins);
    }

    public void a(Drawable background) {
        setBackground(background);
    }

    public void a(String title) {
        setTitle(title);
    }

    /** The title size in sp. */
    public void a(int titleSize) {
        setTitleSize(titleSize);
    }

    public void b(int titleColor) {
        setTitleColor(titleColor);
    }

    public void c(int width) {
        setWidth(width);
    }
}
