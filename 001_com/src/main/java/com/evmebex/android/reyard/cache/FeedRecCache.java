package com.evmebex.android.reyard.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.reyard.bean.YardFeedRecBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended moments shown at the head of the featured yard list, as last received; kept in
 * the preferences so the list opens with them. Read off the main thread.
 */
public final class FeedRecCache {

    private static final String KEY = "yard_feed_rec_cache";

    private FeedRecCache() {
    }

    public static void save(List<YardFeedRecBean> list) {
        if (list == null) {
            return;
        }
        PreferenceUtils.putString(AppMaster.getInstance().getAppContext(), KEY, JSON.toJSONString(list));
    }

    /**
     * The kept list, empty when there is none.
     */
    public static List<YardFeedRecBean> getList() {
        String json = PreferenceUtils.getString(AppMaster.getInstance().getAppContext(), KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(JSON.parseArray(json, YardFeedRecBean.class));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
