package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;

/**
 * A game's yard page: the yard, following it, and whether the user may post in it.
 */
public interface YardGameContract {

    interface View extends MvpView {

        void onYardInfoLoaded(MyFocusonYardBean yardInfo);

        void onLinkSuccess();

        void onLinkFailed();

        /**
         * The user may post in the yard: the new moment screen opens.
         */
        void onNewFeedClick();
    }

    interface Presenter extends MvpPresenter<View> {

        void getYardInfo(String yardId);

        /**
         * Follows (type "1") or leaves (type "2") the yard.
         */
        void linkYard(String yardId, String type);

        void checkPostPermission(String yardId);

        void cancelRequestOnDestroy();
    }
}
