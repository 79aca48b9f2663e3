package com.evmebex.android.lib.intent;

import java.util.HashMap;

/**
 * Values handed to a screen in memory, so they need not be Parcelable.
 */
public class BundleData {

    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public BundleData put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    /**
     * The value, or def when the key is absent or holds another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = values.get(key);
        if (value == null) {
            return def;
        }
        try {
            return (T) value;
        } catch (ClassCastException e) {
            return def;
        }
    }

    public int get(String key, int def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long get(String key, long def) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }
}
