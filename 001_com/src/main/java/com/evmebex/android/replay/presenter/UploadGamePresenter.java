package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.UploadContract;

/**
 * Reports an order's progress; a failure offers a retry.
 */
public class UploadGamePresenter extends MvpBasePresenter<UploadContract.View> implements UploadContract.Presenter {

    @Override
    public void uploadProgress(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().uploadProgress(json, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().onUploadSuccess();
                }
            }, e -> {
                if (isViewAttached()) {
                    getMvpView().showError(e.getErrorMsg());
                    getMvpView().onRetry();
                }
            }));
        }
    }
}
