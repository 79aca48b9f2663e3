package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GrabcallBean;
import com.evmebex.android.replay.bean.PendingVoiceCallListBean;
import com.evmebex.android.replay.contract.TakeOrderVoiceContract;

/**
 * The voice calls waiting for the master, and answering one.
 */
public class TakeOrderVoicePresenterImpl extends MvpBasePresenter<TakeOrderVoiceContract.TakeOrderVoiceView>
        implements TakeOrderVoiceContract.TakeOrderVoicePresenter {

    @Override
    public void loadPendingCalls() {
        if (isViewAttached()) {
            PlayApi.getInstance().loadPendingCalls(new LoadingObserver<PendingVoiceCallListBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().showPendingCalls(result);
                }
            }, null));
        }
    }

    @Override
    public void grabCall(String sessionId) {
        if (isViewAttached()) {
            FollowApi.getInstance().grabCall(null, sessionId, new LoadingObserver<GrabcallBean>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().startVoiceCall(result);
                }
            }, (ApiException e) -> {
                if (isViewAttached()) {
                    getMvpView().onAcceptFailed(e.getErrorMsg());
                    getMvpView().refreshData();
                }
            }));
        }
    }
}
