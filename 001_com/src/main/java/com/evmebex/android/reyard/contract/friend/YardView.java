package com.evmebex.android.reyard.contract.friend;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * The friends page of the yard tab: the moments of the user's friends.
 */
public interface YardView extends MvpView {

    /**
     * A page of moments; curid is the last moment's id, which continues the list.
     */
    void showFeeds(ArrayList<YardItemBean> datas, String curid);

    void onNoMoreData(int tag);

    void onRequestFailed(int code);

    void onResponseError(int code);

    void onNetworkError(int code);

    void disableLoadMore();

    /**
     * The pull-down refresh ended.
     */
    default void onRefreshComplete() {
    }

    /**
     * The load of the next page ended.
     */
    default void onLoadMoreComplete() {
    }
}
