package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.hero.GameHeroPresenter;
import com.evmebex.android.gamearea.contract.hero.GameHeroView;
import com.evmebex.android.gamearea.entity.HeroEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads the hero tags of a course, and the heroes of one tag page by page.
 */
public class GameHeroPresenterImpl extends MvpBasePresenter<GameHeroView> implements GameHeroPresenter {
    private ApiRequest<HeroEntity> request;

    @Override
    public void loadHeroInfo(String childContentId) {
        cancel();
        request = new ApiRequest<>(getMvpView(), entity -> {
            if (isViewAttached()) {
                getMvpView().showHeroInfo(entity);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showEmptyView();
            }
        });
        GameAreaApi.getInstance().loadHeroes(childContentId, "", 1, request);
    }

    @Override
    public void loadHeroes(String childContentId, String heroTypeId, int page) {
        cancel();
        request = new ApiRequest<>(getMvpView(), entity -> {
            if (isViewAttached()) {
                getMvpView().showHeroes(entity);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadError();
            }
        });
        GameAreaApi.getInstance().loadHeroes(childContentId, heroTypeId, page, request);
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
