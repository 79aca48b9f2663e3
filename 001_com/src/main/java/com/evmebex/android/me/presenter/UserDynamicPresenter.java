package com.evmebex.android.me.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.UserDynamicContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a user's moments; the moments of all pages loaded so far go to the view together.
 */
public class UserDynamicPresenter extends MvpBasePresenter<UserDynamicContract.View> implements UserDynamicContract.Presenter {
    private static final int PAGE_SIZE = 20;

    private final ArrayList<YardItemBean> items = new ArrayList<>();
    private LoadingObserver<Map> observer;

    @Override
    public void loadUserDynamic(final int page, String userId) {
        if (!isViewAttached()) {
            return;
        }
        cancelRequestOnDestroy();
        observer = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map result) {
                if (!isViewAttached()) {
                    return;
                }
                List<YardItemBean> list = result == null || result.get("list") == null ? null
                        : JSON.parseArray(JSON.toJSONString(result.get("list")), YardItemBean.class);
                if (page <= 1) {
                    items.clear();
                }
                if (list == null || list.isEmpty()) {
                    getMvpView().onEmptyData(Math.max(1, page - 1));
                    return;
                }
                items.addAll(list);
                getMvpView().onYardListLoaded(page, new ArrayList<>(items),
                        valueOf(result.get("pro_background")), valueOf(result.get("pro_portrait")));
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().onNetworkError(Math.max(1, page - 1));
                }
            }
        });
        ProfileApi.getInstance().getUserFeeds(userId, page, PAGE_SIZE, observer);
    }

    @Override
    public void removeFeed(YardItemBean item) {
        items.remove(item);
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (observer != null) {
            observer.cancelRequest();
        }
    }

    private static String valueOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
