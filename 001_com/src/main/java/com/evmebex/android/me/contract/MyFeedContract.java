package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * A user's own moments ("my feed"), shown from the local cache first and then page by page.
 */
public interface MyFeedContract {

    interface View extends MvpView {
        /**
         * @param list all moments loaded so far
         */
        void setFeedList(ArrayList<YardItemBean> list);

        void showLoadError();

        void stopRefreshing();

        void stopLoading();

        /**
         * The last page was reached.
         */
        void onNoMoreData();

        /**
         * The load is over; another may start.
         */
        void resetLoadingMore();

        void onNetworkError();

        /**
         * A later page brought nothing; the page number steps back.
         */
        void onLoadPageFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Shows the moments of the user that were kept from the last visit.
         */
        void loadUser(String userId);

        void loadFeeds(int page, String userId);
    }
}
