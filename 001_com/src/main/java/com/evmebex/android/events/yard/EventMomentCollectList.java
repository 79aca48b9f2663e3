/*
 * Holds a feed id, a collect flag kept as a String rather than a boolean, and a list position. The
 * no-argument constructor leaves both strings null and position 0 until the setters fill them. The
 * three-argument constructor stores all three values as given, without any checks.
 */
package com.evmebex.android.events.yard;

/**
 * 帖子收藏
 */

public class EventMomentCollectList {
    private String feedId;
    private String is_collect;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    public EventMomentCollectList() {

    }

    public EventMomentCollectList(String feedId, String is_collect, int position) {
        this.feedId = feedId;
        this.is_collect = is_collect;
        this.position = position;
    }

    public String  getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }
}
