package com.evmebex.base.callback;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The name some screens use for com.evmebex.base.net.ApiRequest.
 */
public class ApiRequest<T> extends com.evmebex.base.net.ApiRequest<T> {

    public ApiRequest(MvpView view, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        super(view, successCallback, errorCallback);
    }

    public ApiRequest(MvpView view, InfoSuccessCallback successCallback, FailCallback failCallback, ErrorCallback errorCallback) {
        super(view, successCallback, failCallback, errorCallback);
    }
}
