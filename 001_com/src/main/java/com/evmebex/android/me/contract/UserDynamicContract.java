package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * A user's moments, page by page.
 */
public interface UserDynamicContract {

    interface View extends MvpView {
        /**
         * @param yardItems all moments loaded so far
         */
        void onYardListLoaded(int page, ArrayList<YardItemBean> yardItems, String pro_background, String pro_portrait);

        /**
         * The page brought nothing; page is the one to ask for next.
         */
        void onEmptyData(int page);

        void onNetworkError(int page);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadUserDynamic(int page, String userId);

        /**
         * A moment was deleted elsewhere; it leaves the loaded list.
         */
        void removeFeed(YardItemBean item);

        void cancelRequestOnDestroy();
    }
}
