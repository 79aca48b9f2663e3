package unnamed;

import android.widget.ScrollView;

/**
 * A screen that fades its title bar in as its page scrolls: it gets the scroll offset, and a
 * reset when the page is back at the top.
 */
public interface ScrollViewListener extends com.evmebex.android.widget.obserscrollview.ScrollViewListener {

    void onScrollChanged(int scrollY);

    boolean onScrollReset();

    @Override
    default void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        onScrollChanged(y);
    }

    @Override
    default boolean onScrollTop(ScrollView scrollView) {
        return onScrollReset();
    }

    @Override
    default boolean onScrollBottom(ScrollView scrollView) {
        return false;
    }
}
