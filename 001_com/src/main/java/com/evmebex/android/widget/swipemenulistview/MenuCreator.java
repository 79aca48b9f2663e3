package com.evmebex.android.widget.swipemenulistview;

/**
 * Fills the swipe menu of a row (the older screens' name for a menu creator).
 */
public interface MenuCreator {

    void create(SwipeMenu menu);
}
