package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.applyplay.ApplyPlayPresenterContract;
import com.evmebex.android.replay.contract.applyplay.ApplyPlayView;
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.android.replay.entity.UserGameEditData;

import java.util.List;

/**
 * The games to apply for, with each application's state, and the application already handed in
 * for one game (null when there is none).
 */
public class ApplyPlayPresenter extends MvpBasePresenter<ApplyPlayView> implements ApplyPlayPresenterContract {

    @Override
    public void loadGames() {
        if (isViewAttached()) {
            PlayApi.getInstance().loadApplyGames(new LoadingObserver<List<ApplyGameEntity>>(getMvpView(), games -> {
                if (isViewAttached()) {
                    getMvpView().showGames(games);
                }
            }, null));
        }
    }

    @Override
    public void checkGameStatus(int gameId) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadEditData(gameId, new LoadingObserver<UserGameEditData>(getMvpView(), data -> {
                if (isViewAttached()) {
                    getMvpView().handleEditData(data);
                }
            }, null));
        }
    }
}
