package com.evmebex.base;

import com.evmebex.android.common.entity.RnListEntity;
import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.project.prefs.PreferenceUtil;
import com.google.gson.Gson;

/**
 * The entries of the "me" page (VIP, collection, wallet, orders, master application) last
 * received from the server, kept in the preferences as JSON.
 */
public class RnListCache {

    private static final String KEY = "rn_list_cache";

    public static RnListEntity get() {
        String json = PreferenceUtil.getString(ContextHolder.getContext(), KEY, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, RnListEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static RnListEntity getRnList() {
        return get();
    }

    public static void save(RnListEntity entity) {
        PreferenceUtil.putString(ContextHolder.getContext(), KEY, entity == null ? "" : new Gson().toJson(entity));
    }
}
