package com.evmebex.base.net;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer with a result and an error callback; nothing is reported once the view is gone or
 * the observer was cancelled.
 */
public class ResponseObserver<T> implements Observer<T> {

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    public interface ErrorCallback {
        void onError(ApiException e);
    }

    private final MvpView view;
    private final ResultCallback<T> resultCallback;
    private final ErrorCallback errorCallback;
    private Disposable disposable;

    public ResponseObserver(MvpView view, ResultCallback<T> resultCallback, ErrorCallback errorCallback) {
        this.view = view;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T result) {
        if ((view == null || view.isAlived()) && resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null && !view.isAlived()) {
            return;
        }
        if (e instanceof NullPointerException && resultCallback != null) {
            // A successful reply without data.
            resultCallback.onResult(null);
        } else if (errorCallback != null) {
            errorCallback.onError(ApiRequest.toApiException(e));
        }
    }

    @Override
    public void onComplete() {
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
