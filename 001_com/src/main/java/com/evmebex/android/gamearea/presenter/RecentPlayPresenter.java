package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.RecentPlayContract;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.List;

/**
 * Loads the games the user played lately, page by page.
 */
public class RecentPlayPresenter extends MvpBasePresenter<RecentPlayContract.View> implements RecentPlayContract.Presenter {
    private ApiRequest request;

    @Override
    public void loadRecentPlayGames(int page) {
        cancel();
        request = new ApiRequest<List<GameEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showGameList(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadError();
            }
        });
        GameAreaApi.getInstance().loadRecentPlayGames(page, request);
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
