package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameVideoListContract;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads the videos of a game or of a child label, page by page.
 */
public class GameVideoListPresenter extends MvpBasePresenter<GameVideoListContract.View> implements GameVideoListContract.Presenter {
    private ApiRequest<GameAreaEntity> request;

    @Override
    public void loadGameVideos(String gameId, int page) {
        load(gameId, null, page);
    }

    @Override
    public void loadChildTagVideos(String childTagId, int page) {
        load(null, childTagId, page);
    }

    private void load(String gameId, String childTagId, int page) {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), entity -> {
            if (isViewAttached()) {
                getMvpView().onGameAreaLoaded(entity);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().handleLoadError();
            }
        });
        GameAreaApi.getInstance().loadVideos(gameId, childTagId, page, request);
    }
}
