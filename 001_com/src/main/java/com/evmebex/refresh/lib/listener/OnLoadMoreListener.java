package com.evmebex.refresh.lib.listener;

import com.evmebex.refresh.lib.api.RefreshEvent;

/**
 * Told when the user has pulled the layout up to load more.
 */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshEvent refreshLayout);
}
