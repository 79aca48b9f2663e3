package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * The recommended page of the yard tab: the followed yards on top and the recommended moments.
 */
public interface YardRecommendContract {

    interface View extends MvpView {

        void showNull();

        void onDataLoaded(int count, ArrayList<YardItemBean> list, String cursor);

        void onStatusChanged(int status);

        void onStatusError(int status);

        void onStatusEmpty(int status);

        void onFocusYardsLoaded(ArrayList<MyFocusonYardBean> list);

        void onListUpdated();

        void onListRefreshed();

        void onNoMoreData();

        /**
         * The page the list stands at after a request; 0 when the first load produced nothing.
         */
        void onPageChanged(int page);

        /**
         * Loads the list again from the first page.
         */
        default void refreshData() {
        }
    }

    interface Presenter extends MvpPresenter<View> {

        /**
         * A page of the recommended moments; cursor continues the last page ("" for the first).
         */
        void requestYardList(int page, String cursor);

        void requestFocusYards(String userId);

        void loadLocalYards();

        void loadLocalFocusYards();

        ArrayList<YardItemBean> getYardItems();

        ArrayList<MyFocusonYardBean> getFocusYards();

        /**
         * The loaded moments after the moment of the id was loaded again (or dropped when gone).
         */
        ArrayList<YardItemBean> getItemsByFeedId(String feedId);

        void cancelRequest();
    }
}
