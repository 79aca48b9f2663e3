package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.RankContract;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.List;

/**
 * Loads the games of one ranking, page by page.
 */
public class RankPresenter extends MvpBasePresenter<RankContract.RankViewContract> implements RankContract.RankPresenterContract {
    private ApiRequest request;

    @Override
    public void loadRankList(String tagId, String tagName, int page) {
        cancel();
        request = new ApiRequest<List<GameEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showRankList(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadRankList(tagId, page, request);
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
