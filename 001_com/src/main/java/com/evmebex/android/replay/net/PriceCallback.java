package com.evmebex.android.replay.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a master's prices; only the result matters to its callers, so failures are dropped.
 */
public abstract class PriceCallback implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
