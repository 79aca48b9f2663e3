package com.evmebex.refresh.lib.api;

/**
 * What the content wrapper needs from the layout that holds it.
 */
public interface RefreshKernel {

    RefreshEvent getRefreshLayout();
}
