package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.PlayAccountContract;

/**
 * Hands the (encoded) game account of an order to the master.
 */
public class PlayAccountPresenterImpl extends MvpBasePresenter<PlayAccountContract.PlayAccountView>
        implements PlayAccountContract.PlayAccountPresenter {

    @Override
    public void submitAccount(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().submitAccount(json, new LoadingObserver<Object>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().saveAccountAndFinish();
                }
            }, null));
        }
    }
}
