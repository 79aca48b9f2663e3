package com.evmebex.refresh.lib.listener;

import com.evmebex.refresh.lib.api.RefreshEvent;

/**
 * Told when the user has pulled the layout down to refresh.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshEvent refreshLayout);
}
