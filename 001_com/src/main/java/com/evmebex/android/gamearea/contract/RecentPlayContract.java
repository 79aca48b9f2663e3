package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The games the user played lately.
 */
public interface RecentPlayContract {

    interface View extends MvpView {
        /**
         * One page; empty or null when there are no more.
         */
        void showGameList(List<GameEntity> list);

        void showLoadError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadRecentPlayGames(int page);
    }
}
