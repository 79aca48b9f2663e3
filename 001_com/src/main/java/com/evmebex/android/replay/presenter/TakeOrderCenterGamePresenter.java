package com.evmebex.android.replay.presenter;

import com.evmebex.android.common.entity.ExpireBean;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GrabOrderBean;
import com.evmebex.android.replay.bean.PendingOrderBean;
import com.evmebex.android.replay.contract.TakeOrderCenterGameContract;

/**
 * The game orders the master may grab, grabbing one, whether a dispatched order's room is still
 * open, and the order pushes switch.
 */
public class TakeOrderCenterGamePresenter extends MvpBasePresenter<TakeOrderCenterGameContract.IView>
        implements TakeOrderCenterGameContract.Presenter {

    private static final String PAGE_NAME = "接单中心";

    @Override
    public void loadOrders() {
        if (isViewAttached()) {
            PlayApi.getInstance().loadPendingOrders(new LoadingObserver<PendingOrderBean>(getMvpView(), data -> {
                if (isViewAttached()) {
                    getMvpView().showPendingOrders(data);
                }
            }, (ApiException e) -> {
                if (isViewAttached()) {
                    getMvpView().onRequestFailed(e.getErrorMsg());
                }
            }));
        }
    }

    @Override
    public void grabOrder(String orderId) {
        if (isViewAttached()) {
            PlayApi.getInstance().grabOrder(orderId, new LoadingObserver<GrabOrderBean>(getMvpView(), bean -> {
                if (isViewAttached()) {
                    getMvpView().onGrabOrderResult(bean);
                }
            }, (ApiException e) -> {
                if (isViewAttached()) {
                    getMvpView().onRequestFailed(e.getErrorMsg());
                    getMvpView().reloadOrders();
                }
            }));
        }
    }

    @Override
    public void checkExpire(long orderId, int type, String userId, int position) {
        if (isViewAttached()) {
            PlayApi.getInstance().checkExpire(orderId, type, userId, new LoadingObserver<ExpireBean>(getMvpView(), bean -> {
                if (isViewAttached()) {
                    getMvpView().onExpireChecked(bean, orderId, type, position, PAGE_NAME);
                }
            }, (ApiException e) -> {
                if (isViewAttached()) {
                    getMvpView().onRequestFailed(e.getErrorMsg());
                }
            }));
        }
    }

    @Override
    public void setSwitch(int mute) {
        if (isViewAttached()) {
            PlayApi.getInstance().setMute(mute, new LoadingObserver<Object>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().saveSwitchState();
                }
            }, (ApiException e) -> {
                if (isViewAttached()) {
                    getMvpView().revertSwitch();
                    getMvpView().onRequestFailed(e.getErrorMsg());
                }
            }));
        }
    }
}
