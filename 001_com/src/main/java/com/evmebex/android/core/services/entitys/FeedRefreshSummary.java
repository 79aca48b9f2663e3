package com.evmebex.android.core.services.entitys;

import java.io.Serializable;

public class FeedRefreshSummary implements Serializable {
    private int count;
    private String text;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
