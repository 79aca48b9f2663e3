package com.evmebex.android.widget.swipemenulistview;

import android.content.Context;

/**
 * A row's swipe menu of the older screens.
 */
public class SwipeMenu extends com.evmebex.widgets.swipemenulistview.SwipeMenu {

    public SwipeMenu(Context context) {
        super(context);
    }
}
