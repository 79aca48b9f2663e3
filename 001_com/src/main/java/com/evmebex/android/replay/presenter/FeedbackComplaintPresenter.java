package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.FeedbackComplaintContract;

/**
 * Hands in a complaint about an order.
 */
public class FeedbackComplaintPresenter extends MvpBasePresenter<FeedbackComplaintContract.View> implements FeedbackComplaintContract.Presenter {

    @Override
    public void submitFeedback(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().complainOrder(json, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().onOrderResult(result);
                }
            }, null));
        }
    }
}
