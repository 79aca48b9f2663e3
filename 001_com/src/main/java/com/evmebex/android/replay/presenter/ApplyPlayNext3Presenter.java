package com.evmebex.android.replay.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.contract.ApplyPlayNext3Contract;
import com.evmebex.android.replay.entity.SettingInfoEntity;

import java.util.Collections;

/**
 * Step three of applying: the game's tags and extra settings, and handing in the application or
 * its change.
 */
public class ApplyPlayNext3Presenter extends MvpBasePresenter<ApplyPlayNext3Contract.IView> implements ApplyPlayNext3Contract.IPresenter {

    @Override
    public void loadSettingInfo(int gameId) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadSettingInfo(JSON.toJSONString(Collections.singletonMap("game_id", gameId)),
                    new LoadingObserver<SettingInfoEntity>(getMvpView(), entity -> {
                        if (isViewAttached()) {
                            getMvpView().onSettingInfoLoaded(entity);
                        }
                    }, null));
        }
    }

    @Override
    public void submitApply(String json) {
        submit(json, false);
    }

    @Override
    public void updateApply(String json) {
        submit(json, true);
    }

    private void submit(String json, boolean update) {
        if (isViewAttached()) {
            PlayApi.getInstance().submitApply(json, update, new LoadingObserver<Object>(getMvpView(), result -> {
                if (isViewAttached()) {
                    getMvpView().onSubmitSuccess();
                }
            }, null));
        }
    }
}
