package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.me.bean.MyJoinBean;

import java.util.ArrayList;

/**
 * The items the user joined, shown from the local cache first and then page by page.
 */
public interface MyJoinContract {

    interface View extends MvpView {
        /**
         * @param list all items loaded so far
         */
        void setJoinList(ArrayList<MyJoinBean> list);

        void showLoadError();

        void stopRefreshing();

        void stopLoading();

        void onNoMoreData();

        void onNetworkError();

        void onLoadPageFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Shows the items kept from the last visit.
         */
        void loadJoinInfo();

        void loadJoinList(int page);
    }
}
