package com.evmebex.refresh.lib.listener;

import com.evmebex.refresh.lib.api.RefreshEvent;

public interface OnRefreshListener {
    void onRefresh(RefreshEvent refreshLayout);
}
