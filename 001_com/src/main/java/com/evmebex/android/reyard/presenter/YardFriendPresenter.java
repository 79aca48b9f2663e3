package com.evmebex.android.reyard.presenter;

import android.text.TextUtils;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.contract.friend.YardPresenter;
import com.evmebex.android.reyard.contract.friend.YardView;

import java.util.ArrayList;

/**
 * The friends tab: moments of the user's friends, newest first, continued after the last moment
 * shown. The list grows with each page (page 1 starts it again).
 */
public class YardFriendPresenter extends YardBasePresenter<YardView> implements YardPresenter {

    private final ArrayList<YardItemBean> items = new ArrayList<>();

    @Override
    public void start() {
        items.clear();
    }

    @Override
    public void loadFeeds(final int page, String lastFeedId) {
        final boolean first = page <= 1 && TextUtils.isEmpty(lastFeedId);
        YardApi.getInstance().getFriendFeeds(page, lastFeedId, this.<YardBean>request(data -> {
            YardView v = view();
            if (v == null) {
                return;
            }
            ArrayList<YardItemBean> list = data == null ? null : data.getFeed_list();
            if (first) {
                items.clear();
            }
            if (list == null || list.isEmpty()) {
                v.onNoMoreData(first ? 0 : page);
                return;
            }
            items.addAll(list);
            String last = list.get(list.size() - 1).getFeedinfo() == null ? ""
                    : list.get(list.size() - 1).getFeedinfo().getFeed_id();
            v.showFeeds(new ArrayList<>(items), last);
        }, (code, message) -> {
            YardView v = view();
            if (v == null) {
                return;
            }
            int at = first ? 0 : page;
            if (isNetworkFailure(code)) {
                v.onNetworkError(at);
            } else {
                v.onResponseError(at);
            }
        }));
    }

    @Override
    public YardItemBean findFeed(String feedId) {
        for (YardItemBean item : items) {
            if (item.getFeedinfo() != null && TextUtils.equals(feedId, item.getFeedinfo().getFeed_id())) {
                return item;
            }
        }
        return null;
    }
}
