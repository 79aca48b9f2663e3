package com.evmebex.android.widget.swipemenulistview;

import android.content.Context;

/**
 * A button of a row's swipe menu of the older screens.
 */
public class SwipeMenuItem extends com.evmebex.widgets.swipemenulistview.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
