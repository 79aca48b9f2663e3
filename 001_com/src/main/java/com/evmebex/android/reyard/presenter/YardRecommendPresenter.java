package com.evmebex.android.reyard.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.android.reyard.cache.MyFocusYardCache;
import com.evmebex.android.reyard.contract.YardRecommendContract;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The recommended tab: the recommended moments page by page (the list grows with each page, page
 * 1 starts it again and is kept for the next start) and the yards the user follows, shown in the
 * head.
 */
public class YardRecommendPresenter extends YardBasePresenter<YardRecommendContract.View> implements YardRecommendContract.Presenter {

    private static final String KEY_ITEMS = "yard_recommend_items_";

    private final ArrayList<YardItemBean> items = new ArrayList<>();
    private final ArrayList<MyFocusonYardBean> focusYards = new ArrayList<>();

    private static String itemsKey() {
        String id = UserSession.getUserId();
        return KEY_ITEMS + (id == null ? "" : id);
    }

    @Override
    public void requestYardList(final int page, String cursor) {
        YardApi.getInstance().getRecommendFeeds(page, cursor, this.<YardBean>request(data -> {
            YardRecommendContract.View v = view();
            if (v == null) {
                return;
            }
            ArrayList<YardItemBean> list = data == null ? null : data.getFeed_list();
            if (page <= 1) {
                items.clear();
            }
            if (list == null || list.isEmpty()) {
                v.onNoMoreData();
                v.onStatusEmpty(page - 1);
                v.onPageChanged(page - 1);
                v.onListUpdated();
                if (page <= 1) {
                    PreferenceUtils.putString(AppMaster.getInstance().getAppContext(), itemsKey(), "");
                    v.showNull();
                }
                return;
            }
            items.addAll(list);
            if (page <= 1) {
                PreferenceUtils.putString(AppMaster.getInstance().getAppContext(), itemsKey(), JSON.toJSONString(list));
            }
            v.onDataLoaded(list.size(), new ArrayList<>(items), data.getTimestamp());
            v.onListRefreshed();
        }, (code, message) -> {
            YardRecommendContract.View v = view();
            if (v == null) {
                return;
            }
            v.showError(message);
            v.onStatusError(page - 1);
        }));
    }

    @Override
    public void requestFocusYards(String userId) {
        YardApi.getInstance().getMyYards(userId, this.<YardSelectBean>request(data -> {
            YardRecommendContract.View v = view();
            if (v == null || data == null) {
                return;
            }
            MyFocusYardCache.save(data);
            focusYards.clear();
            if (data.getMy_yard_list() != null) {
                focusYards.addAll(data.getMy_yard_list());
            }
            v.onFocusYardsLoaded(new ArrayList<>(focusYards));
        }, null));
    }

    @Override
    public void loadLocalYards() {
        if (!items.isEmpty()) {
            return;
        }
        String json = PreferenceUtils.getString(AppMaster.getInstance().getAppContext(), itemsKey(), "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<YardItemBean> cached = JSON.parseArray(json, YardItemBean.class);
            YardRecommendContract.View v = view();
            if (cached != null && !cached.isEmpty() && v != null && items.isEmpty()) {
                items.addAll(cached);
                v.onDataLoaded(cached.size(), new ArrayList<>(items), "");
            }
        } catch (Exception ignored) {
            // A cache that no longer parses is left for the network answer to replace.
        }
    }

    @Override
    public void loadLocalFocusYards() {
        YardRecommendContract.View v = view();
        if (v == null || !focusYards.isEmpty()) {
            return;
        }
        List<MyFocusonYardBean> cached = MyFocusYardCache.getMyYardList();
        if (cached != null && !cached.isEmpty()) {
            focusYards.addAll(cached);
            v.onFocusYardsLoaded(new ArrayList<>(focusYards));
        }
    }

    @Override
    public ArrayList<YardItemBean> getYardItems() {
        return items;
    }

    @Override
    public ArrayList<MyFocusonYardBean> getFocusYards() {
        return focusYards;
    }

    /**
     * Drops the moment (deleted or moved) from the list and gives the rest; empty when the list
     * didn't hold it.
     */
    @Override
    public ArrayList<YardItemBean> getItemsByFeedId(String feedId) {
        boolean found = false;
        Iterator<YardItemBean> it = items.iterator();
        while (it.hasNext()) {
            YardItemBean item = it.next();
            if (item.getFeedinfo() != null && TextUtils.equals(feedId, item.getFeedinfo().getFeed_id())) {
                it.remove();
                found = true;
            }
        }
        return found ? new ArrayList<>(items) : new ArrayList<YardItemBean>();
    }

    @Override
    public void cancelRequest() {
        cancel();
    }
}
