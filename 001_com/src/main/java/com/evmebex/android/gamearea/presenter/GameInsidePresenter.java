package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameInsideContract;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads the inside page of a child content, page by page.
 */
public class GameInsidePresenter extends MvpBasePresenter<GameInsideContract.View> implements GameInsideContract.Presenter {
    private ApiRequest<GameAreaEntity> request;

    @Override
    public void loadContent(String childContentId, String lastTime, int page) {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), entity -> {
            if (isViewAttached()) {
                getMvpView().onAreaLoaded(entity);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showErrorState();
            }
        });
        GameAreaApi.getInstance().loadInsidePage(childContentId, lastTime, page, request);
    }
}
