package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameScoreContract;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.List;

/**
 * Loads the scores and comments of a game, page by page.
 */
public class GameScorePresenter extends MvpBasePresenter<GameScoreContract.View> implements GameScoreContract.Presenter {
    private ApiRequest request;

    @Override
    public void loadScores(String gameId, int page) {
        cancel();
        request = new ApiRequest<List<GameScoreEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showScoreList(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadMoreError();
            }
        });
        GameAreaApi.getInstance().loadScores(gameId, page, request);
    }

    private void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void detachView() {
        cancel();
        super.detachView();
    }
}
