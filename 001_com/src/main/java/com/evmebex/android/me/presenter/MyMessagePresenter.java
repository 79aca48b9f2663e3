package com.evmebex.android.me.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.greendao.DaoSessionManager;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.bean.DataBean.DBMsgBean;
import com.evmebex.android.me.bean.MeMyMessageCTTBean;
import com.evmebex.android.me.contract.MyMessageContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Loads the message centre page by page; without the network it shows the messages held in the
 * local store.
 */
public class MyMessagePresenter extends MvpBasePresenter<MyMessageContract.View> implements MyMessageContract.Presenter {

    @Override
    public void loadMessages(final int page) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().getMessages(page, new LoadingObserver<>(getMvpView(),
                new LoadingObserver.ObserverOnNextListener<ArrayList<MeMyMessageCTTBean>>() {
                    @Override
                    public void observerOnNext(ArrayList<MeMyMessageCTTBean> messages) {
                        if (isViewAttached()) {
                            getMvpView().showMessages(messages);
                        }
                    }
                }, new LoadingObserver.ObserverOnErrorListener() {
                    @Override
                    public void observerOnError(ApiException e) {
                        loadStored(page);
                    }
                }));
    }

    private void loadStored(final int page) {
        Observable.fromCallable(() -> {
            ArrayList<MeMyMessageCTTBean> stored = new ArrayList<>();
            for (DBMsgBean msg : DaoSessionManager.getMsgDao().getMessagesByPage(page)) {
                stored.add(JSON.parseObject(msg.getMsgJson(), MeMyMessageCTTBean.class));
            }
            return stored;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> {
                    if (isViewAttached()) {
                        getMvpView().showMessages(stored);
                    }
                }, throwable -> {
                });
    }
}
