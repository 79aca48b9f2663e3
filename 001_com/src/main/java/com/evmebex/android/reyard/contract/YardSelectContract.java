package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardSelectBean;

/**
 * Picking the yard a moment goes to.
 */
public interface YardSelectContract {

    interface View extends MvpView {

        void showYardList(YardSelectBean baseBean);

        /**
         * The picked yard was accepted; the screen returns it.
         */
        void returnResult();
    }

    interface Presenter extends MvpPresenter<View> {

        void requestYardList();

        void selectYard(String yardId);

        void cancelRequestOnDestroy();
    }
}
