package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.me.bean.UserPlayGameEntity;

import java.util.List;

/**
 * The games a master plays, as their own tab.
 */
public interface UserPlayGameContract {

    interface View extends MvpView {
        void showGames(List<UserPlayGameEntity> list);

        /**
         * Shows the empty note when no games are held.
         */
        void updateEmptyState();

        /**
         * Loads the games (again).
         */
        void requestGames();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadGames(int godId);
    }
}
