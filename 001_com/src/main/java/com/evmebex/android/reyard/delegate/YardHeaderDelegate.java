package com.evmebex.android.reyard.delegate;

import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

/**
 * Moments shown with their hot comment at the head of the featured list.
 */
public class YardHeaderDelegate extends FeedCardDelegate {

    public YardHeaderDelegate(boolean fromNearOld, boolean fromNew, EvmeBexRefreshLayout refreshLayout, int form, boolean scrollActivity) {
        super(form, true);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.HOT;
    }
}
