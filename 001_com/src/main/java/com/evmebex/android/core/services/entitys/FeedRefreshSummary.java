package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class FeedRefreshSummary implements Serializable {
    private long timestamp;
    private String add_right;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAdd_right() {
        return add_right;
    }

    public void setAdd_right(String add_right) {
        this.add_right = add_right;
    }
}
