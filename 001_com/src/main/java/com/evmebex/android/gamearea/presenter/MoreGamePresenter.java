package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.MoreGameContract;
import com.evmebex.android.gamearea.entity.MoreGameBean;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads a game category: its tags, and the games of a tag page by page.
 */
public class MoreGamePresenter extends MvpBasePresenter<MoreGameContract.View> implements MoreGameContract.Presenter {
    private ApiRequest request;

    @Override
    public void loadCategoryTags(int type, String categoryId, String categoryName, int page) {
        cancel();
        request = new ApiRequest<MoreGameBean>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showTags(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadError();
            }
        });
        GameAreaApi.getInstance().loadCategory(type, categoryId, page, request);
    }

    @Override
    public void loadMoreGames(int type, String categoryId, String categoryName, int page) {
        cancel();
        request = new ApiRequest<MoreGameBean>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showList(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().showLoadMoreError();
            }
        });
        GameAreaApi.getInstance().loadCategory(type, categoryId, page, request);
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
