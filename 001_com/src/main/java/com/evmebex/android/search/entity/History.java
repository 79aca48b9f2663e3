package com.evmebex.android.search.entity;

/**
 * One search word and the history list (per search type and user) it belongs to.
 */
public class History {

    private String key;
    private String historyKey;

    public History(String key, String historyKey) {
        this.key = key;
        this.historyKey = historyKey;
    }

    public String getKey() {
        return key;
    }

    public String getHistoryKey() {
        return historyKey;
    }
}
