package com.evmebex.android.greendao.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.search.entity.History;

import java.util.ArrayList;
import java.util.List;

/**
 * The search words of one history list, newest first. Each list is kept under its own key, so
 * every search type and user has its own history.
 */
public class HistoryManager {

    /** The number of words a list keeps; older words drop off. */
    private static final int MAX_HISTORY = 10;

    private final SharedPreferences preferences;

    public HistoryManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /**
     * The words of the list, newest first; an empty list when there are none.
     */
    public ArrayList<String> getHistory(String historyKey) {
        ArrayList<String> words = new ArrayList<>();
        String stored = preferences.getString(historyKey, null);
        if (!TextUtils.isEmpty(stored)) {
            List<String> list = JSON.parseArray(stored, String.class);
            if (list != null) {
                words.addAll(list);
            }
        }
        return words;
    }

    /**
     * Puts the word first in its list. A word already in the list moves to the front instead of
     * appearing twice. Empty words are not kept.
     */
    public void saveHistory(History history) {
        if (history == null || TextUtils.isEmpty(history.getKey())) {
            return;
        }
        ArrayList<String> words = getHistory(history.getHistoryKey());
        words.remove(history.getKey());
        words.add(0, history.getKey());
        while (words.size() > MAX_HISTORY) {
            words.remove(words.size() - 1);
        }
        preferences.edit().putString(history.getHistoryKey(), JSON.toJSONString(words)).apply();
    }

    public void clearHistory(String historyKey) {
        preferences.edit().remove(historyKey).apply();
    }
}
