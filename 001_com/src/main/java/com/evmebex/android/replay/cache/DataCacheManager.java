package com.evmebex.android.replay.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.replay.entity.HttpDataCache;
import com.google.gson.Gson;

/**
 * Answers of requests kept as JSON under a key (for example the first page of the play home
 * feed), so a screen can show the last data before the network answers.
 */
public class DataCacheManager {

    private static final String PREFS = "http_data_cache";

    private static DataCacheManager instance;

    private DataCacheManager() {
    }

    public static synchronized DataCacheManager getInstance() {
        if (instance == null) {
            instance = new DataCacheManager();
        }
        return instance;
    }

    /**
     * Stores the data as JSON; null removes the entry.
     */
    public void put(String key, Object data) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (data == null) {
            prefs.edit().remove(key).remove(key + ":time").apply();
        } else {
            prefs.edit().putString(key, new Gson().toJson(data)).putLong(key + ":time", System.currentTimeMillis()).apply();
        }
    }

    /**
     * The stored entry, or null when there is none.
     */
    public HttpDataCache get(String key) {
        SharedPreferences prefs = prefs();
        String value = prefs == null ? null : prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        HttpDataCache cache = new HttpDataCache();
        cache.setKey(key);
        cache.setValue(value);
        cache.setTime(prefs.getLong(key + ":time", 0L));
        return cache;
    }

    private static SharedPreferences prefs() {
        Context context = AppMaster.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
