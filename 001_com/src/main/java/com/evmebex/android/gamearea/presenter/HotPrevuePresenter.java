package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.HotPrevueContract;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.ArrayList;

/**
 * Loads the trailers flow, page by page.
 */
public class HotPrevuePresenter extends MvpBasePresenter<HotPrevueContract.View> implements HotPrevueContract.Presenter {
    private ApiRequest request;

    @Override
    public void loadFlowList(String userId, int page) {
        cancel();
        request = new ApiRequest<ArrayList<MixedFlowEntity>>(getMvpView(), data -> {
            if (isViewAttached()) {
                getMvpView().showFlowList(data);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onLoadFailed();
            }
        });
        GameAreaApi.getInstance().loadFlow("hot_prevue", page, request);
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
