package com.evmebex.android.replay.entity;

/**
 * A notice of the order centre: title, content, time and the link it opens.
 */
public class OrderCenterEntity {

    private String icon;
    private String title;
    private String content;
    private long time;
    private String j_text;
    private String j_url;

    public OrderCenterEntity() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getJ_text() {
        return j_text;
    }

    public void setJ_text(String j_text) {
        this.j_text = j_text;
    }

    public String getJ_url() {
        return j_url;
    }

    public void setJ_url(String j_url) {
        this.j_url = j_url;
    }

}
