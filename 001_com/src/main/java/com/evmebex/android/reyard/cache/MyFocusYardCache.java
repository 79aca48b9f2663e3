package com.evmebex.android.reyard.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.db.dao.YardDao;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The last yard lists the server gave the signed-in user (the yards by game and the yards the
 * user follows), kept in the preferences so the yard screens open with them. Read off the main
 * thread.
 */
public final class MyFocusYardCache {

    private static final String KEY = "yard_select_cache_";

    private MyFocusYardCache() {
    }

    private static Context context() {
        return AppMaster.getInstance().getAppContext();
    }

    private static String key() {
        String id = UserSession.getUserId();
        return KEY + (id == null ? "" : id);
    }

    /**
     * Keeps the lists of a yard-list answer; the followed yards also go to the database.
     */
    public static void save(YardSelectBean bean) {
        if (bean == null) {
            return;
        }
        PreferenceUtils.putString(context(), key(), JSON.toJSONString(bean));
        if (bean.getMy_yard_list() != null) {
            YardDao.replaceAll(bean.getMy_yard_list());
        }
    }

    private static YardSelectBean load() {
        String json = PreferenceUtils.getString(context(), key(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, YardSelectBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The yards by game (each with its child yards in game_yards), empty when nothing is kept.
     */
    public static List<MyFocusonYardBean> getGameYardList() {
        YardSelectBean bean = load();
        return bean == null || bean.getGame_yard_list() == null
                ? new ArrayList<MyFocusonYardBean>() : bean.getGame_yard_list();
    }

    /**
     * The yards the user follows: the kept answer, else the database.
     */
    public static List<MyFocusonYardBean> getMyYardList() {
        YardSelectBean bean = load();
        if (bean != null && bean.getMy_yard_list() != null) {
            return bean.getMy_yard_list();
        }
        return YardDao.list();
    }

    /**
     * The yard types a moment can be posted to (the yards by game).
     */
    public static List<MyFocusonYardBean> getCachedYards() {
        return getGameYardList();
    }
}
