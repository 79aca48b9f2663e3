package com.evmebex.base.observer;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The name some screens use for com.evmebex.base.net.ResponseObserver.
 */
public class ResponseObserver<T> extends com.evmebex.base.net.ResponseObserver<T> {

    public ResponseObserver(MvpView view, ResultCallback<T> resultCallback, ErrorCallback errorCallback) {
        super(view, resultCallback, errorCallback);
    }
}
