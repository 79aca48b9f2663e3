package com.evmebex.android.reyard.delegate;

import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

/**
 * Moments with several pictures (a swipeable row) in the featured and user lists.
 */
public class YardBannerDelegate extends FeedCardDelegate {

    public YardBannerDelegate(boolean fromNearOld, boolean fromNew, EvmeBexRefreshLayout refreshLayout, int form, boolean scrollActivity) {
        super(form, true);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.BANNER;
    }
}
