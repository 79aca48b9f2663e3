package com.evmebex.android.replay.util;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.net.OrderOperation;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the order actions of the order chat and its pages. Each action reports to its callback
 * with the type the caller gave, so the caller can tell the actions apart. release() drops the
 * answers still pending.
 */
public class OrderActionManager {

    /** The master finished the service and waits for the user's confirmation. */
    private static final int STATE_SERVICE_DONE = 3;
    /** The user confirms the service is done. */
    private static final int STATE_CONFIRM = 5;

    private static OrderActionManager instance;

    private final CompositeDisposable pending = new CompositeDisposable();

    private OrderActionManager() {
    }

    public static synchronized OrderActionManager getInstance() {
        if (instance == null) {
            instance = new OrderActionManager();
        }
        return instance;
    }

    /**
     * Changes the order to the given state (1 accept, 2 refuse) with the remark.
     */
    public void updateOrder(int type, String orderId, int state, String remark, OrderOperation.Callback callback) {
        PlayApi.getInstance().updateOrderState(orderId, state, remark, observer(type, callback));
    }

    /**
     * Changes the order to the given state, as the order message's buttons do.
     */
    public void changeOrderStatus(int type, String orderId, int state, OrderOperation.Callback callback) {
        PlayApi.getInstance().updateOrderState(orderId, state, "", observer(type, callback));
    }

    /**
     * The user confirms the service is done.
     */
    public void operateOrder(int type, String orderId, OrderOperation.Callback callback) {
        PlayApi.getInstance().updateOrderState(orderId, STATE_CONFIRM, "", observer(type, callback));
    }

    /**
     * The master reports the service done.
     */
    public void performAction(int type, String orderId, OrderOperation.Callback callback) {
        PlayApi.getInstance().updateOrderState(orderId, STATE_SERVICE_DONE, "", observer(type, callback));
    }

    /**
     * Hands in the price of the order's extra service.
     */
    public void submitOrder(int type, String orderId, String price, OrderOperation.Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("price", price);
        PlayApi.getInstance().submitPriceDifference(JSON.toJSONString(params), observer(type, callback));
    }

    public void release() {
        pending.clear();
    }

    private Observer<Object> observer(int type, OrderOperation.Callback callback) {
        return new Observer<Object>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                pending.add(d);
                if (callback != null) {
                    callback.onRequestStart();
                }
            }

            @Override
            public void onNext(Object result) {
                if (callback != null) {
                    callback.onSuccess(result, type);
                }
            }

            @Override
            public void onError(Throwable e) {
                pending.delete(disposable);
                if (callback == null) {
                    return;
                }
                if (e instanceof NullPointerException) {
                    // an answer without data counts as done
                    callback.onSuccess(null, type);
                } else if (e instanceof ApiException) {
                    ApiException error = (ApiException) e;
                    if (error.getErrorCode() == 102) {
                        callback.onResult(102, error.getErrorMsg(), 0, error.getErrorMsg());
                    } else {
                        callback.onFailure(error.getErrorCode(), error.getErrorMsg());
                    }
                } else {
                    callback.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                pending.delete(disposable);
            }
        };
    }
}
