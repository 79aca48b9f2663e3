package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameFlowEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The news of a game on its detail screen.
 */
public interface NewsListContract {

    interface NewsListViewContract extends MvpView {
        void showFlowList(List<GameFlowEntity> flowEntities);

        void showLoadFailure();
    }

    interface NewsListPresenterContract extends MvpPresenter<NewsListViewContract> {
        void loadFlowList(String gameId);
    }
}
