package com.evmebex.refresh.lib.listener;

/**
 * Told about both pulls.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
