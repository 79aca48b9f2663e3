package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * A news column: its articles page by page, and following the column.
 */
public interface GameAreaContract {

    interface GameAreaContractView extends MvpView {
        /**
         * One page of the column; null when it has no more.
         */
        void onNewsLoaded(GameAreaEntity entity);

        void onNewsFailed();

        /**
         * Following or unfollowing the column succeeded.
         */
        void onFollowClick();
    }

    interface GameAreaContractPresenter extends MvpPresenter<GameAreaContractView> {
        void loadColumnNews(String zlId, String lastTime, int page);

        /**
         * type "1" follows the column, "2" unfollows it.
         */
        void changeFollow(String type, String zlId);
    }
}
