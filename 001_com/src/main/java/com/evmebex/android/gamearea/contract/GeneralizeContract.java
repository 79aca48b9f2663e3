package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The overview page of a game: its scores and the user's roles in it.
 */
public interface GeneralizeContract {

    interface GeneralizeView extends MvpView {
        void showScores(List<GameScoreEntity> data);

        void showEmpty();

        /**
         * The user's roles in the game.
         */
        void showGameInfo(List<V2GameInfoEntityModel> gameInfoModels);
    }

    interface GeneralizePresenter extends MvpPresenter<GeneralizeView> {
        void requestGameInfo(String gameId);

        void requestScores(String gameId);
    }
}
