/*
 * On any touch on the search page, hides the list view if it is visible and hides the soft
 * keyboard, without consuming the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

/**
 * Class: SearchAllClassifyTouchListener
 * <p>
 * Description: 搜索页面触摸监听器
 * </p>
 */
public final class SearchAllClassifyTouchListener implements
        View.OnTouchListener {

    /* 所属 Fragment */
    private SearchAllClassifyFragment fragment;

    /**
     * Initialize SearchAllClassifyTouchListener.
     *
     * @param fragment
     */
    public SearchAllClassifyTouchListener(SearchAllClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only a visible list is hidden. Every motion event, moves included, reaches this check.
        if (SearchAllClassifyFragment.getListView(fragment) != null
                && SearchAllClassifyFragment.getListView(fragment)
                .getVisibility() == View.VISIBLE) {
            SearchAllClassifyFragment.getListView(fragment).setVisibility(View.GONE);
        }
        /* 隐藏软键盘 */
        SearchAllClassifyFragment.hideKeyboard(fragment);
        // Returning false lets the touched view handle the event normally, so its own scrolling
        // and clicks still work.
        return false;
    }
}
