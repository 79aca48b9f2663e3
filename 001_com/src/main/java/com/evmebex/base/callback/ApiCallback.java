package com.evmebex.base.callback;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.base.net.ApiRequest;

/**
 * An ApiRequest with listener-named callbacks.
 */
public class ApiCallback<T> extends ApiRequest<T> {

    public interface SuccessListener<T> extends SuccessCallback<T> {
    }

    public interface ErrorListener extends ErrorCallback {
    }

    public ApiCallback(MvpView view, SuccessListener<T> successListener, ErrorListener errorListener) {
        super(view, successListener, errorListener);
    }
}
