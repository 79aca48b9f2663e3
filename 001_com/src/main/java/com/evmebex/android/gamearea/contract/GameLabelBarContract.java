package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameLabelInfo;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The label bar of one game: its top label's child labels become tabs, each with a content page.
 */
public interface GameLabelBarContract {

    interface View extends MvpView {
        /**
         * The labels of the game, without content.
         */
        void showLabels(List<GameLabelInfo> labels);

        /**
         * The game's area: its labels and the first page of the default child label's flow; null when
         * the game has none.
         */
        void onAreaLoaded(GameAreaEntity response);

        /**
         * The request failed; the retry view shows while there are no tabs.
         */
        void dismissLoadingView();

        /**
         * The game that the area belongs to, or null when the server knows no such game.
         */
        void onGameLoaded(GameEntity info);
    }

    interface Presenter extends MvpPresenter<View> {
        void setFromGameArea(boolean fromGameArea);

        void setGameId(String gameId);

        /**
         * Loads the area of the game.
         */
        void requestGameArea(String gameId);
    }
}
