package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;
import com.evmebex.android.replay.contract.SearchGameContract;

import java.util.List;

/**
 * Searching masters: the play data of the games and the masters of one game.
 */
public class SearchGamePresenterImpl extends MvpBasePresenter<SearchGameContract.SearchGameView>
        implements SearchGameContract.SearchGamePresenter {

    @Override
    public void requestGamesInfo(List<Integer> gameIds) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadBatchAcceptInfo(GamePlayPresenter.gameListJson(gameIds),
                    new LoadingObserver<List<GamesInfoBatchGodAcceptBean>>(getMvpView(), list -> {
                        if (isViewAttached()) {
                            getMvpView().onRankGamesAccepted(list);
                        }
                    }, null));
        }
    }

    @Override
    public void loadGods(int offset, int limit, long gameId, int sortIndex, int filterIndex, List<Integer> filterIds, List<Integer> filterValues) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadGods(GamePlayPresenter.godsQuery(offset, limit, gameId, sortIndex, filterIndex, filterIds, filterValues),
                    new LoadingObserver<PlayPeiLianGodsBean>(getMvpView(), gods -> {
                        if (isViewAttached()) {
                            getMvpView().onGodsLoaded(gods);
                        }
                    }, null));
        }
    }
}
