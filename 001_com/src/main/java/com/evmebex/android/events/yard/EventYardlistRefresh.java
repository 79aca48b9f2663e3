package com.evmebex.android.events.yard;

import com.evmebex.android.reyard.bean.FeedInfoBean;

/**
 * A moment was deleted or removed from its yard; the lists drop the feed, the list that opened it
 * also by position (-1 when unknown).
 */
public class EventYardlistRefresh {

    private final FeedInfoBean feedInfoBean;
    private final int position;

    public EventYardlistRefresh(FeedInfoBean feedInfoBean, int position) {
        this.feedInfoBean = feedInfoBean;
        this.position = position;
    }

    public FeedInfoBean getFeedInfoBean() {
        return feedInfoBean;
    }

    public int getPosition() {
        return position;
    }
}
