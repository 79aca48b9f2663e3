package com.evmebex.android.replay.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the result of a payment query; cancel() drops it when the screen goes away. Failures
 * are handed to onError, which by default does nothing.
 */
public abstract class ResultObserver implements Observer<Object> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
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
