package com.evmebex.refresh.lib.api;

import android.view.ViewGroup;

import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.listener.OnRefreshLoadMoreListener;

/**
 * A pull-to-refresh layout as its listeners see it: pulling down at the top refreshes, pulling
 * up at the bottom loads more, and the listener ends each with finishRefresh or finishLoadMore.
 */
public interface RefreshEvent {

    /** The layout itself. */
    ViewGroup getLayout();

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    /** Whether nested scrolling children may drive the pull. */
    void setEnableNestedScroll(boolean enabled);

    /** Shows the refreshing header and tells the refresh listener, as a pull would. */
    void autoRefresh();

    /** Ends the refresh: the header goes back. */
    void finishRefresh();

    /** Ends the loading: the footer goes back. */
    void finishLoadMore();

    /** Ends the loading and shows that there is no more data; pulling up then loads nothing. */
    void finishLoadMoreWithNoMoreData();

    /** Allows loading more again after finishLoadMoreWithNoMoreData. */
    void resetNoMoreData();
}
