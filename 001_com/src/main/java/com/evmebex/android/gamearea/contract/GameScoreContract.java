package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The scores and comments of a game, page by page.
 */
public interface GameScoreContract {

    interface View extends MvpView {
        /**
         * One page; empty or null when there are no more.
         */
        void showScoreList(List<GameScoreEntity> list);

        void showLoadMoreError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadScores(String gameId, int page);
    }
}
