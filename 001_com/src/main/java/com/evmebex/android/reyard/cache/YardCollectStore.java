package com.evmebex.android.reyard.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.reyard.bean.dbbean.DbCollectBean;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * The signed-in user's collected moments as last loaded, kept on the device so the collection
 * shows before the server answers.
 */
public class YardCollectStore {

    private static final String KEY = "yard_collect_";

    private YardCollectStore() {
    }

    private static String key() {
        return KEY + UserSession.getUserId();
    }

    /**
     * The stored collection, or null when none was stored.
     */
    public static DbCollectBean getCachedCollect() {
        String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), key(), null);
        return json == null ? null : new DbCollectBean(UserSession.getUserId(), json);
    }

    /**
     * Stores the collection (the list of collected moments as JSON).
     */
    public static void saveCollect(String json) {
        PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), key(), json == null ? "[]" : json);
    }

    public static void clearCollect() {
        PreferenceUtil.remove(AppMaster.getInstance().getAppContext(), key());
    }

    /**
     * Drops the moment from the stored collection.
     */
    public static void removeCollect(String feedId) {
        DbCollectBean stored = getCachedCollect();
        if (stored == null || feedId == null) {
            return;
        }
        JSONArray items;
        try {
            items = JSON.parseArray(stored.getCollect());
        } catch (RuntimeException e) {
            clearCollect();
            return;
        }
        if (items == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            JSONObject item = items.getJSONObject(i);
            JSONObject feed = item == null ? null : item.getJSONObject("feedinfo");
            if (feed != null && feedId.equals(feed.getString("feed_id"))) {
                items.remove(i);
            }
        }
        saveCollect(items.toJSONString());
    }
}
