package com.evmebex.base.callback;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.base.net.ApiRequest;

/**
 * An ApiRequest whose result is an entity.
 */
public class EntityCallback<T> extends ApiRequest<T> {

    public EntityCallback(MvpView view, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        super(view, successCallback, errorCallback);
    }

    public EntityCallback(MvpView view, InfoSuccessCallback successCallback, FailCallback failCallback, ErrorCallback errorCallback) {
        super(view, successCallback, failCallback, errorCallback);
    }
}
