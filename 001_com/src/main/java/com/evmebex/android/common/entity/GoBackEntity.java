package com.evmebex.android.common.entity;

/**
 * Where the back key of a web page leads: the title and url to load.
 */
public class GoBackEntity {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
