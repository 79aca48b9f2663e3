package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The video list of a game or of a child label.
 */
public interface GameVideoListContract {

    interface View extends MvpView {
        /**
         * One page of videos; null when there are none.
         */
        void onGameAreaLoaded(GameAreaEntity gameAreaEntity);

        void handleLoadError();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadGameVideos(String gameId, int page);

        void loadChildTagVideos(String childTagId, int page);
    }
}
