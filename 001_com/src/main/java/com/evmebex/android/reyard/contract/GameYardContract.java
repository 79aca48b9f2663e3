package com.evmebex.android.reyard.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;

/**
 * The yard of a game on its game page.
 */
public interface GameYardContract {

    interface IYardView extends MvpView {

        void onYardLoadStart();

        void onYardLoaded(MyFocusonYardBean yardBean);

        void onYardLoadEnd();

        /**
         * The user may post in the yard: the new-moment screen opens.
         */
        void onNewMomentClick();

        /**
         * The tag of the yard tab (its fragment tag in the game page).
         */
        default String getYardTag() {
            return "";
        }
    }

    interface IYardPresenter extends MvpPresenter<IYardView> {

        void loadYard(String yardId);

        /**
         * Follows the yard; the yard is loaded again with its new state.
         */
        void followYard(String yardId);

        void cancelRequestOnDestroy();
    }
}
