package com.evmebex.base.net;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer the API facades report to. A result goes to the success callback (an InfoCaller
 * with a non-zero code to the fail callback, when the request was made with one); a failed request
 * goes to the error callback as an ApiException. Nothing is reported once the view is
 * gone or the request was cancelled.
 */
public class ApiRequest<T> implements Observer<T> {

    public interface SuccessCallback<T> {
        void onSuccess(T data);
    }

    public interface InfoSuccessCallback {
        void onSuccess(InfoCaller caller);
    }

    public interface FailCallback {
        void onFail(InfoCaller caller);
    }

    public interface ErrorCallback {
        void onError(ApiException e);
    }

    private final MvpView view;
    private final SuccessCallback<T> successCallback;
    private final InfoSuccessCallback infoSuccessCallback;
    private final FailCallback failCallback;
    private final ErrorCallback errorCallback;
    private Disposable disposable;

    public ApiRequest(MvpView view, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        this.view = view;
        this.successCallback = successCallback;
        this.infoSuccessCallback = null;
        this.failCallback = null;
        this.errorCallback = errorCallback;
    }

    /**
     * For requests answered with an InfoCaller: code 0 goes to successCallback, any other code to
     * failCallback.
     */
    public ApiRequest(MvpView view, InfoSuccessCallback successCallback, FailCallback failCallback, ErrorCallback errorCallback) {
        this.view = view;
        this.successCallback = null;
        this.infoSuccessCallback = successCallback;
        this.failCallback = failCallback;
        this.errorCallback = errorCallback;
    }

    private boolean viewGone() {
        return view != null && !view.isAlived();
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T data) {
        if (viewGone()) {
            return;
        }
        if (data instanceof InfoCaller && (infoSuccessCallback != null || failCallback != null)) {
            InfoCaller caller = (InfoCaller) data;
            if (caller.getErrorCode() != 0) {
                if (failCallback != null) {
                    failCallback.onFail(caller);
                }
            } else if (infoSuccessCallback != null) {
                infoSuccessCallback.onSuccess(caller);
            }
        } else if (successCallback != null) {
            successCallback.onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (viewGone()) {
            return;
        }
        if (e instanceof NullPointerException && (successCallback != null || infoSuccessCallback != null)) {
            // A successful reply without data.
            if (successCallback != null) {
                successCallback.onSuccess(null);
            } else {
                infoSuccessCallback.onSuccess(new InfoCaller(0, ""));
            }
            return;
        }
        if (errorCallback != null) {
            errorCallback.onError(toApiException(e));
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Stops reporting and drops the request.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Ends the request; the same as cancel.
     */
    public void execute() {
        cancel();
    }

    public static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        return new ApiException(-1, e == null || e.getMessage() == null ? "" : e.getMessage());
    }
}
