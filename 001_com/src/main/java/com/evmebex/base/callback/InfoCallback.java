package com.evmebex.base.callback;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.base.net.ApiRequest;

/**
 * For requests answered with an InfoCaller: the caller callback gets every answer (success or
 * refusal), the result callback the data of a successful one.
 */
public class InfoCallback extends ApiRequest<Object> {

    public interface CallerCallback {
        void onCaller(InfoCaller caller);
    }

    private final SuccessCallback<Object> resultCallback;
    private final CallerCallback callerCallback;
    private final MvpView view;

    public InfoCallback(MvpView view, SuccessCallback<Object> resultCallback, CallerCallback callerCallback, ErrorCallback errorCallback) {
        super(view, null, errorCallback);
        this.view = view;
        this.resultCallback = resultCallback;
        this.callerCallback = callerCallback;
    }

    @Override
    public void onNext(Object data) {
        if (view != null && !view.isAlived()) {
            return;
        }
        InfoCaller caller = data instanceof InfoCaller ? (InfoCaller) data : new InfoCaller(0, "");
        if (caller.getErrorCode() == 0 && resultCallback != null) {
            resultCallback.onSuccess(data instanceof InfoCaller ? caller.getData() : data);
        }
        if (callerCallback != null) {
            callerCallback.onCaller(caller);
        }
    }
}
