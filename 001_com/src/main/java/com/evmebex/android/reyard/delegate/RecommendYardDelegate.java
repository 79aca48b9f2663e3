package com.evmebex.android.reyard.delegate;

/**
 * Moments of a recommended or own moment list.
 */
public class RecommendYardDelegate extends FeedCardDelegate {

    public RecommendYardDelegate(boolean fromNew, int form) {
        super(form, true);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.isFeed(item);
    }
}
