package com.evmebex.android.reyard.presenter;

import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardFeedRecBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.cache.FeedRecCache;
import com.evmebex.android.reyard.contract.groom.YardGroomPresenter;
import com.evmebex.android.reyard.contract.groom.YardGroomView;

import java.util.ArrayList;

/**
 * The featured tab: featured moments around the user's city page by page, with the recommended
 * moments of the head (feed_rec, kept in FeedRecCache) and the count message of a refresh (tip).
 * The list grows with each page; page 1 starts it again.
 */
public class YardGroomPresenterImpl extends YardBasePresenter<YardGroomView> implements YardGroomPresenter {

    private final ArrayList<YardItemBean> items = new ArrayList<>();

    @Override
    public void requestYardList(String cityCode, final int page, String cursor) {
        YardApi.getInstance().getGroomFeeds(cityCode, page, cursor, this.<YardBean>request(data -> {
            YardGroomView v = view();
            if (v == null) {
                return;
            }
            ArrayList<YardItemBean> list = data == null ? null : data.getFeed_list();
            if (page <= 1) {
                items.clear();
            }
            if (list == null || list.isEmpty()) {
                v.onLoadFailed(page);
                return;
            }
            items.addAll(list);
            ArrayList<YardFeedRecBean> rec = data.getFeed_rec();
            if (rec != null && !rec.isEmpty()) {
                FeedRecCache.save(rec);
            }
            v.showYardData(rec, list.size(), new ArrayList<>(items), data.getTimestamp(), data.getTip());
        }, (code, message) -> {
            YardGroomView v = view();
            if (v == null) {
                return;
            }
            if (isNetworkFailure(code)) {
                v.onNetworkFailed(page);
            } else {
                v.onLoadFailed(page);
            }
        }));
    }

    @Override
    public void removeYardItem(YardItemBean item) {
        items.remove(item);
    }
}
