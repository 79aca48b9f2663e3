package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A request of a role data page: shows the view's loading while it runs and hands the page (or
 * the failure) on, unless the view is gone or the request was cancelled.
 */
abstract class RoleDataObserver<T> implements Observer<T> {

    private final MvpView view;
    private Disposable disposable;

    RoleDataObserver(MvpView view) {
        this.view = view;
    }

    abstract void onData(T data);

    abstract void onFailed(Throwable e);

    private boolean viewAlive() {
        return view != null && view.isAlived();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (viewAlive()) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T data) {
        if (viewAlive()) {
            onData(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (viewAlive()) {
            view.dismissLoading();
            onFailed(e);
        }
    }

    @Override
    public void onComplete() {
        if (viewAlive()) {
            view.dismissLoading();
        }
    }

    void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
