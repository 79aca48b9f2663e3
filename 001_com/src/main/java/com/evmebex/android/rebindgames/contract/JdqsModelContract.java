package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDataBean;

/**
 * The mode data pages of a PUBG role: the current season and the past ones.
 */
public interface JdqsModelContract {

    interface ModelDataView extends MvpView {
        void showModeData(JdqsModeDataBean modeData);

        void showNetworkError();
    }

    interface HistoryPresenter extends MvpPresenter<MvpView> {
        /**
         * The mode data of the source, of the past seasons when history is set.
         */
        void loadModeData(String sourceId, boolean history);

        void cancelRequestOnDestroy();
    }
}
