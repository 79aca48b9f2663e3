package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * One tab of a yard's feed (hot, new, ...), page by page.
 */
public interface YardDetailContract {

    interface View extends MvpView {

        void showNull();

        void showYardData(YardBean data);

        void showCachedItems(ArrayList<YardItemBean> yardItems);

        void showFirstLoading();
    }

    interface Presenter extends MvpPresenter<View> {

        /**
         * A page of the yard's feed in the sort order; timestamp is the cursor of the last page.
         */
        void loadFeeds(String yardId, int sortType, int page, String timestamp);

        /**
         * Shows the feed as last stored on the device.
         */
        void loadCachedFeeds(String yardId, int sortType);

        void saveFeeds(String yardId, int sortType, ArrayList<YardItemBean> items);

        void cancelRequest();
    }
}
