package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.ApplyPlayContract;
import com.evmebex.android.replay.entity.SettingInfoEntity;

/**
 * Step one of applying: the game's settings, the code for the phone number and the real-name
 * data, after which the next step opens.
 */
public class ApplyPlayNext1Presenter extends MvpBasePresenter<ApplyPlayContract.View> implements ApplyPlayContract.Presenter {

    @Override
    public void loadSettingInfo(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadSettingInfo(json, new LoadingObserver<SettingInfoEntity>(getMvpView(), entity -> {
                if (isViewAttached()) {
                    getMvpView().onSettingInfoLoaded(entity);
                }
            }, null));
        }
    }

    @Override
    public void sendValidateCode(String phone) {
        if (isViewAttached()) {
            PlayApi.getInstance().sendValidateCode(phone, new LoadingObserver<Object>(getMvpView(), result -> {
            }, null));
        }
    }

    @Override
    public void submitApplyInfo(String json) {
        if (isViewAttached()) {
            PlayApi.getInstance().submitApplyInfo(json, new LoadingObserver<Object>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().goToNextStep();
                }
            }, null));
        }
    }
}
