package com.evmebex.android.me.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.collect.MyCollectPresenter;
import com.evmebex.android.me.contract.collect.MyCollectView;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.reyard.bean.YardCollectBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.cache.YardCollectStore;

import java.util.ArrayList;

/**
 * Loads and changes the user's collected moments.
 */
public class MyCollectPresenterImpl extends MvpBasePresenter<MyCollectView> implements MyCollectPresenter {

    @Override
    public void loadCollectList(int page) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getCollectList(page, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<YardCollectBean>() {
            @Override
            public void observerOnNext(YardCollectBean data) {
                if (isViewAttached()) {
                    getMvpView().showCollectList(data);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().showLoadError();
                }
            }
        }));
    }

    @Override
    public void cacheCollectList(ArrayList<YardItemBean> items) {
        YardCollectStore.saveCollect(JSON.toJSONString(items));
    }

    @Override
    public void deleteFeed(final String feedId, String type, final int position) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().collect(feedId, type, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Object>() {
            @Override
            public void observerOnNext(Object result) {
                if (isViewAttached()) {
                    getMvpView().onDeleteSuccess(feedId, position);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().onDeleteFailed();
                }
            }
        }));
    }
}
