package com.evmebex.android.video.json.tencent;

/**
 * One playable segment of a Tencent video: its address and duration in seconds.
 */
public class TencentVideoUrlEntity {

    private String url;
    private long duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
