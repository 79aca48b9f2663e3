package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.replay.bean.GodPlayPrice;

import java.util.List;

/**
 * The games a master plays, and the master's call price, on the profile's info tab.
 */
public interface PlayGameContract {

    interface PlayGameView extends MvpView {
        void showPlayGames(List<UserPlayGameEntity> playGames);

        void showEmptyView();

        void onCallInfo(GodPlayPrice.CallBean callBean);
    }

    interface PlayGamePresenter extends MvpPresenter<PlayGameView> {
        void loadPlayGames(int godId);
    }
}
