package com.evmebex.android.me.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.greendao.GameInfoHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.MyRolesContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's roles, first as kept on the device and then from the server.
 */
public class MyRolesPresenter extends MvpBasePresenter<MyRolesContract.RolesView> implements MyRolesContract.Presenter {

    @Override
    public void loadRoles(final String userId) {
        Observable.fromCallable(() -> roles(GameInfoHelper.getInstance().getGameInfoResult(userId)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (isViewAttached() && !list.isEmpty()) {
                        getMvpView().showRoles(list);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void refreshRoles(String userId) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getBindList(new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
            @Override
            public void observerOnNext(V2GameInfoResult result) {
                if (isViewAttached()) {
                    getMvpView().showRoles(roles(result));
                }
            }
        }, null));
    }

    private static List<V2GameInfoEntity> roles(V2GameInfoResult result) {
        if (result == null || result.getGameinfo() == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(JSON.toJSONString(result.getGameinfo()), V2GameInfoEntity.class);
    }
}
