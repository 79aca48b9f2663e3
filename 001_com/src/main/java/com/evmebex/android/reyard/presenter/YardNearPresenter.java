package com.evmebex.android.reyard.presenter;

import android.text.TextUtils;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.contract.YardContract;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The nearby tab: moments posted around the user's city, page by page. The list it holds grows
 * with each page (page 1 starts it again) and is what the screen shows.
 */
public class YardNearPresenter extends YardBasePresenter<MvpView> implements YardContract.Presenter {

    private final ArrayList<YardItemBean> items = new ArrayList<>();

    private YardContract.View listView() {
        MvpView v = view();
        return v instanceof YardContract.View ? (YardContract.View) v : null;
    }

    @Override
    public void start() {
        items.clear();
    }

    @Override
    public void loadNearYard(String cityCode, final int page, String cursor) {
        YardApi.getInstance().getNearFeeds(cityCode, page, cursor, this.<YardBean>request(data -> {
            YardContract.View v = listView();
            if (v == null) {
                return;
            }
            ArrayList<YardItemBean> list = data == null ? null : data.getFeed_list();
            if (page <= 1) {
                items.clear();
            }
            if (list != null) {
                items.addAll(list);
            }
            if (list == null || list.isEmpty()) {
                v.onRequestFinished();
                v.disableLoadMore();
                if (items.isEmpty()) {
                    v.onPageStatus(page - 1);
                }
                return;
            }
            v.onYardListLoaded(new ArrayList<>(items), data.getTimestamp());
        }, (code, message) -> {
            YardContract.View v = listView();
            if (v == null) {
                return;
            }
            v.onRequestFailed();
            if (isNetworkFailure(code)) {
                v.onNetworkError(page - 1);
            } else {
                v.onServerError(page - 1);
            }
        }));
    }

    /**
     * Drops the moment from the list (it was deleted or moved) and gives the rest; empty when the
     * list didn't hold it.
     */
    @Override
    public ArrayList<YardItemBean> getFeedList(String feedId) {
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
