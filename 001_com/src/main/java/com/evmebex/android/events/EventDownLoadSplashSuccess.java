package com.evmebex.android.events;

/**
 * A splash picture was downloaded: its local path and how many seconds it shows.
 */
public class EventDownLoadSplashSuccess {

    private String pathUrl;
    private int show_time;

    public EventDownLoadSplashSuccess(String pathUrl, int show_time) {
        this.pathUrl = pathUrl;
        this.show_time = show_time;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public int getShow_time() {
        return show_time;
    }
}
