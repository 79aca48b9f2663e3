package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameRankContract;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.List;

/**
 * Loads the ranking tags.
 */
public class GameRankPresenter extends MvpBasePresenter<GameRankContract.View> implements GameRankContract.Presenter {
    private ApiRequest request;

    @Override
    public void loadRankTags() {
        cancel();
        request = new ApiRequest<List<GameTagEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showTags(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadError();
            }
        });
        GameAreaApi.getInstance().loadRankTags(request);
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
