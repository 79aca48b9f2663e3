package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.contract.PlayContract;

/**
 * Loads the state of the user's play order, which decides the customer page to show.
 */
public class PlayPresenter extends MvpBasePresenter<PlayContract.View> implements PlayContract.Presenter {

    @Override
    public void loadOrderState() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadOrderState(new LoadingObserver<WaitTakeOrderBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().showOrderState(bean);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().showLoadError(e.getErrorCode(), e.getErrorMsg());
            }
        }));
    }
}
