package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;

import java.util.List;

/**
 * Searching the masters of a game with sort and filters.
 */
public interface SearchGameContract {

    interface SearchGameView extends MvpView {
        void onGodsLoaded(PlayPeiLianGodsBean godsList);

        void onRankGamesAccepted(List<GamesInfoBatchGodAcceptBean> acceptBeans);
    }

    interface SearchGamePresenter extends MvpPresenter<SearchGameView> {
        void requestGamesInfo(List<Integer> gameIds);

        void loadGods(int offset, int limit, long gameId, int sortIndex, int filterIndex, List<Integer> filterIds, List<Integer> filterValues);
    }
}
