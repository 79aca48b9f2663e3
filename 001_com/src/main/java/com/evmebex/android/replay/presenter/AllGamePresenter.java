package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.contract.allgame.AllGameListPresenterContract;
import com.evmebex.android.replay.contract.allgame.AllGameListView;

import java.util.List;

/**
 * Loads the play data of the listed games, answered in the order of the ids.
 */
public class AllGamePresenter extends MvpBasePresenter<AllGameListView> implements AllGameListPresenterContract {

    @Override
    public void saveGameIds(List<Integer> gameIds) {
        PlayApi.getInstance().loadBatchAcceptInfo(GamePlayPresenter.gameListJson(gameIds),
                new LoadingObserver<List<GamesInfoBatchGodAcceptBean>>(getMvpView(), list -> {
                    if (isViewAttached()) {
                        getMvpView().onGamesInfoLoaded(list);
                    }
                }, null));
    }
}
