package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.DiscountBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The discount columns of the game library, from the cache and then the server.
 */
public interface DiscountContract {

    interface DiscountView extends MvpView {
        /**
         * The cached columns.
         */
        void showDiscounts(List<DiscountBean> data);

        /**
         * The columns from the server.
         */
        void refreshDiscounts(List<DiscountBean> data);

        void onLoadFailed();
    }

    interface DiscountPresenter extends MvpPresenter<DiscountView> {
        void loadCachedDiscounts();

        void loadDiscounts();
    }
}
