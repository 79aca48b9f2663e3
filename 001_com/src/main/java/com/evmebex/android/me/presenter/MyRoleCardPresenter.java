package com.evmebex.android.me.presenter;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.greendao.GameInfoHelper;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.bean.MyFollowAndComment;
import com.evmebex.android.me.contract.MyRoleContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the roles card: bound roles (kept ones first, then the server's), and the followed and
 * commented games.
 */
public class MyRoleCardPresenter extends MvpBasePresenter<MyRoleContract.View> implements MyRoleContract.Presenter {

    @Override
    public void loadRoles() {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getBindList(new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<V2GameInfoResult>() {
            @Override
            public void observerOnNext(V2GameInfoResult result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result == null) {
                    getMvpView().onNoRoleData();
                } else {
                    getMvpView().showRoleInfo(result);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().onNoRoleData();
                }
            }
        }));
    }

    @Override
    public void loadPrimaryData() {
        final String userId = UserSession.getUserId();
        Observable.fromCallable(() -> {
            V2GameInfoResult cached = GameInfoHelper.getInstance().getGameInfoResult(userId);
            return cached == null ? new V2GameInfoResult() : cached;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cached -> {
                    if (isViewAttached() && cached.getGameinfo() != null) {
                        getMvpView().showRoleInfo(cached);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void loadFollowAndComment() {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getFollowAndComment(new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<MyFollowAndComment>() {
            @Override
            public void observerOnNext(MyFollowAndComment info) {
                if (isViewAttached()) {
                    getMvpView().showFollowAndComment(info);
                }
            }
        }, null));
    }

    @Override
    public void loadSecondaryData() {
        if (isViewAttached()) {
            getMvpView().refreshEmptyRows();
        }
    }
}
