package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.entity.GameDetailEntity;
import com.evmebex.android.gamearea.mvp.detail.GameDetailPresenter;
import com.evmebex.android.gamearea.mvp.detail.GameDetailView;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads the detail of a game and follows or unfollows it.
 */
public class GameDetailPresenterImpl extends MvpBasePresenter<GameDetailView> implements GameDetailPresenter {
    private ApiRequest<GameDetailEntity> detailRequest;
    private ApiRequest<Object> followRequest;

    @Override
    public void loadGameDetail(String gameId) {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (isViewAttached()) {
            getMvpView().setLoadingVisible(true);
        }
        detailRequest = new ApiRequest<>(getMvpView(), entity -> {
            if (!isViewAttached()) {
                return;
            }
            getMvpView().setLoadingVisible(false);
            if (entity == null || entity.getDetail() == null) {
                getMvpView().showEmptyView();
            } else {
                getMvpView().onGameDetailLoaded(entity.getDetail(), entity.getSurvey());
            }
        }, e -> {
            if (!isViewAttached()) {
                return;
            }
            getMvpView().setLoadingVisible(false);
            getMvpView().onGameDetailError(e);
            getMvpView().showEmptyView();
        });
        GameAreaApi.getInstance().loadGameDetail(gameId, detailRequest);
    }

    @Override
    public void changeFollow(String gameId) {
        if (followRequest != null) {
            followRequest.cancel();
        }
        followRequest = new ApiRequest<>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onFollowSuccess();
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onFollowFailure();
            }
        });
        GameAreaApi.getInstance().changeGameFollow(gameId, followRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (followRequest != null) {
            followRequest.cancel();
        }
    }
}
