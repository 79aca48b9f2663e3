package com.evmebex.refresh.lib.listener;

import com.evmebex.refresh.lib.api.RefreshEvent;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshEvent refreshLayout);
}
