package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.DiscountChildBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The games of one discount column of the library.
 */
public interface DiscountChildContract {

    interface View extends MvpView {
        /**
         * One page of the column; null when it is empty.
         */
        void showDiscountChildList(DiscountChildBean bean);

        void showLoadError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadColumnGames(String columnId, String columnName, int page);
    }
}
