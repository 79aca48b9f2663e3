package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.ScreenshotUploadContract;

/**
 * Hands in the uploaded screenshots of an order.
 */
public class ScreenshotUploadPresenter extends MvpBasePresenter<ScreenshotUploadContract.View> implements ScreenshotUploadContract.Presenter {

    @Override
    public void submitScreenshots(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().submitScreenshots(json, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().onSubmitSuccess(result);
                }
            }, null));
        }
    }
}
