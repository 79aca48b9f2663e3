package com.evmebex.android.reyard.delegate;

import android.content.Context;

/**
 * Video moments of the featured and user lists (the cover; the moment's page plays it).
 */
public class YardVideoDelegate extends FeedCardDelegate {

    public YardVideoDelegate(boolean fromNearOld, Context context, boolean fromNew, int form, boolean scrollActivity) {
        super(form, true);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.VIDEO;
    }
}
