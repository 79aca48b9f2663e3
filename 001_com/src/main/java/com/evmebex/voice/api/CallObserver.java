package com.evmebex.voice.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer made of two callbacks: the result, and the failure (an ApiException for a refused
 * request, any other Throwable for a failed one). Either may be null.
 */
public class CallObserver<T> implements Observer<T> {

    public interface OnResult<T> {
        void onResult(T result);
    }

    public interface OnFailure {
        void onFailure(Throwable e);
    }

    private final OnResult<T> onResult;
    private final OnFailure onFailure;

    public CallObserver(OnResult<T> onResult, OnFailure onFailure) {
        this.onResult = onResult;
        this.onFailure = onFailure;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (onResult != null) onResult.onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        // A success without data arrives as a NullPointerException from Rx: it is an empty result.
        if (e instanceof NullPointerException) {
            if (onResult != null) onResult.onResult(null);
            return;
        }
        if (onFailure != null) onFailure.onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
