package com.evmebex.android.events.tag;

/**
 * Posted when a recommended user's relation changed; type 1 is an unfollow.
 */
public class EventRefreshRecommendList {
    private String user_id;
    private int type;

    public EventRefreshRecommendList(String user_id, int type) {
        this.user_id = user_id;
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getType() {
        return type;
    }
}
