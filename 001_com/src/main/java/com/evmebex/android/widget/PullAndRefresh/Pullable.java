package com.evmebex.android.widget.PullAndRefresh;

/** Content of a {@link PullToRefreshLayout}: whether it can be pulled down or up right now. */
public interface Pullable {

    /** True when the content is at its top and pull-down refresh is allowed. */
    boolean canPullDown();

    /** True when the content is at its end and pull-up loading is allowed. */
    boolean canPullUp();
}
