package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;

/**
 * The page of a bound PUBG role.
 */
public interface JdqsDetailContract {

    interface View extends MvpView {
        void onDetailLoaded(JdqsDetailBean bean);

        void onRequestFailed();

        /**
         * The region the server answered for.
         */
        void setRegionKey(String regionKey);
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * The page last loaded for the role, or null.
         */
        JdqsDetailBean getDetailStored(String heroId);

        void requestData(String heroId, String regionId);

        void cancelRequestOnDestroy();
    }
}
