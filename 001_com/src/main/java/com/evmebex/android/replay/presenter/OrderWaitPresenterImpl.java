package com.evmebex.android.replay.presenter;

import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.PlayOrderContract;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;
import com.evmebex.android.replay.util.PlayUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Waiting for a master: the waiting order with the masters who saw it, and cancelling it. A master
 * who accepts ends the wait; so does a cancel, which returns to the customer page.
 */
public class OrderWaitPresenterImpl extends MvpBasePresenter<PlayOrderContract.PlayOrderContractView>
        implements PlayOrderContract.OrderWaitPresenter {

    @Override
    public void loadOrderInfo() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadWaitingOrder(new LoadingObserver<PlayMasterInfoEntity>(getMvpView(), entity -> {
            if (!isViewAttached()) {
                return;
            }
            if (entity != null && entity.getStatus() == 2) {
                getMvpView().onOrderAccepted();
            } else {
                getMvpView().showMasterInfo(entity);
            }
        }, null));
    }

    @Override
    public void cancelOrder(String orderId, String reason) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().cancelOrder(orderId, reason, new LoadingObserver<OrderOprationResultBean>(getMvpView(), result ->
                EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER)),
                (ApiException e) -> {
                    if (isViewAttached()) {
                        getMvpView().onResultCode(e.getErrorCode(), e.getErrorMsg());
                    }
                }));
    }
}
