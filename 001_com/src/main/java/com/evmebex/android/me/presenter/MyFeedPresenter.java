package com.evmebex.android.me.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.bean.DataBean.DBFeedBean;
import com.evmebex.android.me.contract.MyFeedContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.reyard.bean.YardItemBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a user's moments page by page and keeps the first page in the local store.
 */
public class MyFeedPresenter extends MvpBasePresenter<MyFeedContract.View> implements MyFeedContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private final ArrayList<YardItemBean> items = new ArrayList<>();

    @Override
    public void loadUser(final String userId) {
        Observable.fromCallable(() -> {
            ArrayList<YardItemBean> cached = new ArrayList<>();
            for (DBFeedBean feed : DaoSessionManager.getFeedDao().getFeedsByUserId(userId)) {
                cached.addAll(JSON.parseArray(feed.getJsonFeed(), YardItemBean.class));
            }
            return cached;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<YardItemBean>>() {
                    @Override
                    public void accept(ArrayList<YardItemBean> cached) {
                        if (isViewAttached() && !cached.isEmpty() && items.isEmpty()) {
                            getMvpView().setFeedList(cached);
                        }
                    }
                }, throwable -> {
                });
    }

    @Override
    public void loadFeeds(final int page, final String userId) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getUserFeeds(userId, page, PAGE_SIZE, new LoadingObserver<>(getMvpView(),
                new LoadingObserver.ObserverOnNextListener<Map>() {
                    @Override
                    public void observerOnNext(Map result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        List<YardItemBean> list = result == null || result.get("list") == null ? null
                                : JSON.parseArray(JSON.toJSONString(result.get("list")), YardItemBean.class);
                        if (page <= 1) {
                            items.clear();
                            keep(userId, list);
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
                        getMvpView().setFeedList(new ArrayList<>(items));
                        getMvpView().stopRefreshing();
                        getMvpView().resetLoadingMore();
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        if (isViewAttached()) {
                            getMvpView().showLoadError();
                            getMvpView().onNetworkError();
                            getMvpView().stopLoading();
                            getMvpView().resetLoadingMore();
                        }
                    }
                }));
    }

    /**
     * The first page replaces what the store held for the user.
     */
    private static void keep(final String userId, final List<YardItemBean> list) {
        Observable.fromCallable(() -> {
            DaoSessionManager.getFeedDao().deleteFeedsByUserId(userId);
            if (list != null && !list.isEmpty()) {
                DaoSessionManager.getFeedDao().save(new DBFeedBean(null, JSON.toJSONString(list), userId));
            }
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(done -> {
        }, throwable -> {
        });
    }
}
