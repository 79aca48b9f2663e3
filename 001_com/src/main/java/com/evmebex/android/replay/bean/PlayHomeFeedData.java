package com.evmebex.android.replay.bean;

import com.evmebex.android.replay.entity.PlayDataFeedEntity;

import java.util.List;

/**
 * A page of the play home feed; p is the cursor of the next page, -1 when there is none.
 */
public class PlayHomeFeedData {

    private int p;
    private List<PlayDataFeedEntity> feeds;

    public PlayHomeFeedData() {
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public List<PlayDataFeedEntity> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<PlayDataFeedEntity> feeds) {
        this.feeds = feeds;
    }
}
