package com.evmebex.android.me.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.bean.DataBean.DBJoinBean;
import com.evmebex.android.me.bean.MyJoinBean;
import com.evmebex.android.me.contract.MyJoinContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads the items the user joined page by page and keeps the first page in the local store.
 */
public class MyJoinPresenter extends MvpBasePresenter<MyJoinContract.View> implements MyJoinContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private final ArrayList<MyJoinBean> items = new ArrayList<>();

    @Override
    public void loadJoinInfo() {
        Observable.fromCallable(() -> {
            ArrayList<MyJoinBean> cached = new ArrayList<>();
            for (DBJoinBean join : DaoSessionManager.getJoinDao().getCurrentUserJoins()) {
                cached.addAll(JSON.parseArray(join.getJoinJson(), MyJoinBean.class));
            }
            return cached;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(cached -> {
                    if (isViewAttached() && !cached.isEmpty() && items.isEmpty()) {
                        getMvpView().setJoinList(cached);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void loadJoinList(final int page) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getJoinList(page, PAGE_SIZE, new LoadingObserver<>(getMvpView(),
                new LoadingObserver.ObserverOnNextListener<ArrayList<MyJoinBean>>() {
                    @Override
                    public void observerOnNext(ArrayList<MyJoinBean> list) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (page <= 1) {
                            items.clear();
                            keep(list);
                        }
                        if (list != null) {
                            items.addAll(list);
                        }
                        if (list == null || list.size() < PAGE_SIZE) {
                            if (page > 1 && (list == null || list.isEmpty())) {
                                getMvpView().onLoadPageFailed();
                            }
                            getMvpView().onNoMoreData();
                        }
                        getMvpView().setJoinList(new ArrayList<>(items));
                        getMvpView().stopRefreshing();
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (isViewAttached()) {
                            getMvpView().showLoadError();
                            getMvpView().onNetworkError();
                            getMvpView().stopLoading();
                        }
                    }
                }));
    }

    /**
     * The first page replaces what the store held for the user.
     */
    private static void keep(final ArrayList<MyJoinBean> list) {
        final String userId = UserSession.getUserId();
        Observable.fromCallable(() -> {
            DaoSessionManager.getJoinDao().deleteCurrentUserJoins();
            if (list != null && !list.isEmpty()) {
                DaoSessionManager.getJoinDao().replaceJoinsInTx(
                        Collections.singletonList(new DBJoinBean(null, JSON.toJSONString(list), userId)), null);
            }
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(done -> {
        }, throwable -> {
        });
    }
}
