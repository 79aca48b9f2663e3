package com.evmebex.android.reyard.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.contract.YardDetailContract;

import java.util.ArrayList;
import java.util.List;

/**
 * One sort tab of a yard: its moments page by page, with the first page of each yard and sort
 * kept so the tab opens with it.
 */
public class YardDetailPresenter extends YardBasePresenter<YardDetailContract.View> implements YardDetailContract.Presenter {

    private static final String KEY = "yard_detail_items_";

    private static String key(String yardId, int sortType) {
        return KEY + yardId + "_" + sortType;
    }

    @Override
    public void loadFeeds(String yardId, int sortType, final int page, String timestamp) {
        YardApi.getInstance().getYardFeeds(yardId, sortType, page, timestamp, this.<YardBean>request(data -> {
            YardDetailContract.View v = view();
            if (v == null) {
                return;
            }
            if (data == null) {
                data = new YardBean();
                data.setGame_list(new ArrayList<YardItemBean>());
            }
            v.showYardData(data);
        }, (code, message) -> {
            YardDetailContract.View v = view();
            if (v != null) {
                v.showError(message);
            }
        }));
    }

    @Override
    public void loadCachedFeeds(String yardId, int sortType) {
        YardDetailContract.View v = view();
        if (v == null) {
            return;
        }
        String json = PreferenceUtils.getString(AppMaster.getInstance().getAppContext(), key(yardId, sortType), "");
        if (TextUtils.isEmpty(json)) {
            v.showFirstLoading();
            return;
        }
        try {
            List<YardItemBean> items = JSON.parseArray(json, YardItemBean.class);
            if (items != null && !items.isEmpty()) {
                v.showCachedItems(new ArrayList<>(items));
                return;
            }
        } catch (Exception ignored) {
            // Falls through to the loading view; the network answer replaces the cache.
        }
        v.showFirstLoading();
    }

    @Override
    public void saveFeeds(String yardId, int sortType, ArrayList<YardItemBean> items) {
        if (items == null) {
            return;
        }
        List<YardItemBean> first = items.size() > 20 ? items.subList(0, 20) : items;
        PreferenceUtils.putString(AppMaster.getInstance().getAppContext(), key(yardId, sortType), JSON.toJSONString(first));
    }

    @Override
    public void cancelRequest() {
        cancel();
    }
}
