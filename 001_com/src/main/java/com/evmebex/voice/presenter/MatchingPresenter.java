package com.evmebex.voice.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.api.CallObserver;
import com.evmebex.voice.contract.VoiceCallContract;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Starts a random match. The server answers with the channel to join, or refuses with a code
 * (20003 when the balance can't pay for a call), which the view shows.
 */
public class MatchingPresenter extends MvpBasePresenter<VoiceCallContract.VoiceCallView> implements VoiceCallContract.Presenter {

    @Override
    public void startMatching() {
        VoiceCallContract.VoiceCallView view = getMvpView();
        LifecycleProvider provider = view instanceof LifecycleProvider ? (LifecycleProvider) view : null;
        CallApi.getInstance().startMatch(provider, new CallObserver<>(callBean -> {
            if (!isViewAttached()) return;
            if (callBean == null) {
                getMvpView().onCallStatusChanged(-1, "");
            } else {
                getMvpView().startCall(callBean);
            }
        }, e -> {
            if (!isViewAttached()) return;
            if (e instanceof ApiException) {
                ApiException ex = (ApiException) e;
                getMvpView().onCallStatusChanged(ex.getErrorCode(), ex.getErrorMsg());
                if (ex.getErrorCode() != 20003) {
                    getMvpView().showError(ex.getErrorMsg());
                }
            } else {
                getMvpView().onCallStatusChanged(-1, "");
                getMvpView().showError("网络异常，请稍后再试");
            }
        }));
    }
}
