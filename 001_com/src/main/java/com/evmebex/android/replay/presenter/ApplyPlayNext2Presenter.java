package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.ApplyPlayNext2Contract;
import com.evmebex.android.replay.entity.SettingInfoEntity;

/**
 * Step two of applying: the game's regions and highest levels.
 */
public class ApplyPlayNext2Presenter extends MvpBasePresenter<ApplyPlayNext2Contract.IView> implements ApplyPlayNext2Contract.IPresenter {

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
}
