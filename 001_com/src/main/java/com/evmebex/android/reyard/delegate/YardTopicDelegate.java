package com.evmebex.android.reyard.delegate;

/**
 * Moments posted in a topic, in the featured and user lists.
 */
public class YardTopicDelegate extends FeedCardDelegate {

    public YardTopicDelegate(boolean fromNearOld, boolean fromNew, int form, boolean scrollActivity) {
        super(form, true);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return YardItemKinds.kindOf(item) == YardItemKinds.TOPIC;
    }
}
