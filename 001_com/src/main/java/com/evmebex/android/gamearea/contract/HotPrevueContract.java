package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.ArrayList;

/**
 * The trailers flow, page by page.
 */
public interface HotPrevueContract {

    interface View extends MvpView {
        /**
         * One page; empty or null when there are no more.
         */
        void showFlowList(ArrayList<MixedFlowEntity> data);

        void onLoadFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadFlowList(String userId, int page);
    }
}
