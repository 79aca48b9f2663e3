package com.evmebex.android.widget.swipemenulistview;

import android.content.Context;

/**
 * A row's swipe menu, with the short adder name of the older screens.
 */
public class SwipeMenu extends com.evmebex.widgets.swipemenulistview.SwipeMenu {

    public SwipeMenu(Context context) {
        super(context);
    }

    public void a(com.evmebex.widgets.swipemenulistview.SwipeMenuItem item) {
        addMenuItem(item);
    }
}
