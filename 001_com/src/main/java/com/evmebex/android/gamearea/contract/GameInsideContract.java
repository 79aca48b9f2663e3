package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The inside page of a child content: its flow page by page.
 */
public interface GameInsideContract {

    interface View extends MvpView {
        /**
         * One page; null when there is none.
         */
        void onAreaLoaded(GameAreaEntity dataEntity);

        void showErrorState();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadContent(String childContentId, String lastTime, int page);
    }
}
