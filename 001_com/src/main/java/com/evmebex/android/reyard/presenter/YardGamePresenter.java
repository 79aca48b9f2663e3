package com.evmebex.android.reyard.presenter;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.api.YardApi;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.contract.YardContract;

/**
 * One tab of a game's yard (newest, newest replies, hot): loads a page of the yard's moments. The
 * answer goes to both showData and onDataLoaded; each tab screen uses one of them.
 */
public class YardGamePresenter extends YardBasePresenter<MvpView> implements YardContract.Presenter {

    private YardContract.View listView() {
        MvpView v = view();
        return v instanceof YardContract.View ? (YardContract.View) v : null;
    }

    @Override
    public void loadGameList(String yardId, int type, int page, String timestamp) {
        YardApi.getInstance().getYardFeeds(yardId, type, page, timestamp, this.<YardBean>request(data -> {
            YardContract.View v = listView();
            if (v == null) {
                return;
            }
            YardBean bean = data == null ? new YardBean() : data;
            v.showData(bean);
            v.onDataLoaded(bean);
            if (bean.getGame_list() == null || bean.getGame_list().isEmpty()) {
                v.disableLoadMore();
            }
            v.onRequestFinished();
        }, (code, message) -> {
            YardContract.View v = listView();
            if (v == null) {
                return;
            }
            v.showError(message);
            if (isNetworkFailure(code)) {
                v.onNetworkError(page - 1);
            } else {
                v.onServerError(page - 1);
            }
            v.onRequestFailed();
        }));
    }

    @Override
    public void cancelRequest() {
        cancel();
    }
}
