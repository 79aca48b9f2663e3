package com.evmebex.android.widgets.rich;

import com.evmebex.widgets.rich.RichEditData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the rich items parsed from post contents, keyed by the raw content, so that a post shown
 * again (detail page, list rows) is not parsed twice. {@link #release()} drops everything, e.g.
 * when the detail page closes.
 */
public final class RichParserManager {

    private static volatile RichParserManager instance;

    private final Map<String, List<RichEditData>> cache = new HashMap<>();

    private RichParserManager() {
    }

    public static RichParserManager getInstance() {
        if (instance == null) {
            synchronized (RichParserManager.class) {
                if (instance == null) {
                    instance = new RichParserManager();
                }
            }
        }
        return instance;
    }

    public synchronized List<RichEditData> get(String content) {
        return content == null ? null : cache.get(content);
    }

    public synchronized void put(String content, List<RichEditData> items) {
        if (content != null && items != null) {
            cache.put(content, items);
        }
    }

    public synchronized void remove(String content) {
        cache.remove(content);
    }

    public synchronized void release() {
        cache.clear();
    }
}
