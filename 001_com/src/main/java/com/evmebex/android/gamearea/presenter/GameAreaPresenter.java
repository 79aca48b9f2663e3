package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameAreaContract;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads a news column page by page, and follows or unfollows it.
 */
public class GameAreaPresenter extends MvpBasePresenter<GameAreaContract.GameAreaContractView>
        implements GameAreaContract.GameAreaContractPresenter {
    private ApiRequest<GameAreaEntity> newsRequest;
    private ApiRequest<Object> followRequest;

    @Override
    public void loadColumnNews(String zlId, String lastTime, int page) {
        if (newsRequest != null) {
            newsRequest.cancel();
        }
        newsRequest = new ApiRequest<>(getMvpView(), entity -> {
            if (isViewAttached()) {
                getMvpView().onNewsLoaded(entity);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onNewsFailed();
            }
        });
        GameAreaApi.getInstance().loadColumn(zlId, lastTime, page, newsRequest);
    }

    @Override
    public void changeFollow(String type, String zlId) {
        if (followRequest != null) {
            followRequest.cancel();
        }
        followRequest = new ApiRequest<>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onFollowClick();
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showError(e.getErrorMsg());
            }
        });
        GameAreaApi.getInstance().followColumn(type, zlId, followRequest);
    }
}
