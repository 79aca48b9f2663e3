package unnamed;

import android.widget.ScrollView;

import com.evmebex.android.widget.obserscrollview.ScrollViewListener;

/**
 * A page whose title bar follows the scroll of its content: it hears the scroll offset, and
 * reaching the top resets the title bar.
 */
public interface ScrollChangeListener extends ScrollViewListener {

  void onScrollChanged(int scrollY);

  default boolean resetTitleBar() {
    return false;
  }

  default boolean onScrollTopReached() {
    return resetTitleBar();
  }

  @Override
  default boolean onScrollTop(ScrollView scrollView) {
    return onScrollTopReached();
  }

  @Override
  default boolean onScrollBottom(ScrollView scrollView) {
    return false;
  }

  @Override
  default void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
    onScrollChanged(y);
  }
}
