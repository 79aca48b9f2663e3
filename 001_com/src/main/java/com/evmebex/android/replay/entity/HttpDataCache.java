package com.evmebex.android.replay.entity;

/**
 * A cached answer of a request, kept as its JSON text under a key.
 */
public class HttpDataCache {

    private String key;
    private String value;
    private long time;

    public HttpDataCache() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
