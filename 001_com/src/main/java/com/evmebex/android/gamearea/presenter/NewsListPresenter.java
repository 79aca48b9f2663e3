package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.NewsListContract;
import com.evmebex.android.gamearea.entity.GameFlowEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.List;

/**
 * Loads the news of a game.
 */
public class NewsListPresenter extends MvpBasePresenter<NewsListContract.NewsListViewContract> implements NewsListContract.NewsListPresenterContract {
    private ApiRequest request;

    @Override
    public void loadFlowList(String gameId) {
        cancel();
        request = new ApiRequest<List<GameFlowEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showFlowList(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadFailure();
            }
        });
        GameAreaApi.getInstance().loadGameNews(gameId, request);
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
