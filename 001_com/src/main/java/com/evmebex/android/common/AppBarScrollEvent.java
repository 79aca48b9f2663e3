package com.evmebex.android.common;

/**
 * Tells a web page screen whether its title bar may scroll away.
 */
public class AppBarScrollEvent {
    private boolean scrollable;

    public AppBarScrollEvent(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }
}
