package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.RankingContract;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.List;

/**
 * Loads a ranking label of the game library, page by page.
 */
public class RankingPresenter extends MvpBasePresenter<RankingContract.View> implements RankingContract.Presenter {
    private ApiRequest request;
    private String labelName;
    private String labelTag;

    @Override
    public void setLabel(String labelName, String labelTag) {
        this.labelName = labelName;
        this.labelTag = labelTag;
    }

    @Override
    public void loadRanking(String labelName, String labelTag, final int page) {
        cancel();
        request = new ApiRequest<List<LibraryEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                if (page <= 1) {
                    getMvpView().onFirstPageLoaded(data);
                } else {
                    getMvpView().onNextPageLoaded(data);
                }
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadLibraryRanking(labelTag, page, request);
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
