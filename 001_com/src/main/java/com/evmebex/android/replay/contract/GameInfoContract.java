package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.IdNameBean;

import java.util.ArrayList;

/**
 * The platforms and levels a master takes orders for in one game.
 */
public interface GameInfoContract {

    interface View extends MvpView {
        void onEmptyData();

        void onSaveSuccess();

        void showGameInfo(ArrayList<IdNameBean> platforms, ArrayList<IdNameBean> levels);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadGameInfoData(int gameId);

        void saveGameInfo(int gameId);
    }
}
