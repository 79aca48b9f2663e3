/*
 * Runs a payment by launching PayDiaLogActivity with the order data, amount, order name and pay
 * type, and reports the result to a listener held by one shared instance. startPay stores the
 * listener before starting the activity. onPlayPushResult, onPaySuccess and onPayFailed each pass
 * the result to that listener once and then drop it, so later results with no new payment are
 * ignored. Only the newest listener is kept, so a payment started before the previous one reports
 * replaces its listener.
 */
package com.evmebex.android.pay.utils;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.SerializableHashMap;
import com.evmebex.android.pay.activity.PayDiaLogActivity;
import com.evmebex.android.pay.bean.PayOrderInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayUtils {
    private static final AtomicReference<PayUtils> INSTANCE = new AtomicReference<>();
    private Context context;
    private PayResultListener listener;

    private PayUtils() {
        setContext(ContextHolder.getContext());
    }

    public static PayUtils getInstance() {
        // Lock-free lazy creation: racing threads may each build an instance, but only the one
        // that wins compareAndSet is returned; a loser loops and then reads the winner.
        for (; ; ) {
            PayUtils instance = INSTANCE.get();
            if (instance != null) {
                return instance;
            }
            instance = new PayUtils();
            if (INSTANCE.compareAndSet(null, instance)) {
                return instance;
            }
        }

    }


    public void setContext(Context context) {
        // Keeps the application context instead of the given one, so the shared instance does not
        // keep an activity alive; context must be non-null.
        this.context = context.getApplicationContext();
    }

    private void setListener(PayResultListener listener) {
        this.listener = listener;
    }

    public void onPlayPushResult(EventPlayPushPopup event, String key) {
        LogUtils.e("onEventPlayPuslistener == " + listener);
        if (listener == null) return;
        // The listener is cleared before it is called, so a callback that starts a new payment can
        // register its own listener without having it wiped afterwards.
        PayResultListener current = listener;
        clearListener();
        current.onPlayPushResult(event, key);
    }

    public void onPaySuccess(EventPlayPushPopup event, String key,PayOrderInfo payOrderInfo) {
        LogUtils.e("onSuccesslistener == " + listener);
        if (listener == null) return;
        PayResultListener current = listener;
        clearListener();
        current.onPaySuccess(event, key,payOrderInfo);
    }

    public void onPayFailed() {
        LogUtils.e("onFaillistener == " + listener);
        if (listener == null) return;
        PayResultListener current = listener;
        clearListener();
        current.onPayFailed();
    }

    private void clearListener() {
        listener = null;
    }


    public static class Builder {
        Context context;
        Intent intent;
        int payType = 0;

        public Builder(Context ctx) {
            context = ctx;
            if (context == null) {
                throw new IllegalArgumentException(">>>>Context 不能为空");
            }
            intent = new Intent(context, PayDiaLogActivity.class);
        }


    }

    public void pay(Context context, int payType, Map dataMp, String money, String orderName, PayResultListener listener) {
        // Copies the caller's map into a new HashMap, so later additions or removals in the
        // caller's map do not reach the intent.
        startPay(context, payType, new HashMap(dataMp), money, orderName, listener);
    }

    public void pay(Context context, int payType, Map dataMp, String money, String orderName, final PayCallback callback) {
        // Adapts PayResultListener to PayCallback: a push result becomes onFailure, success passes
        // only event and key and drops the order info, and failure becomes onCancel.
        pay(context, payType, dataMp, money, orderName, new PayResultListener() {
            @Override
            public void onPlayPushResult(EventPlayPushPopup event, String key) {
                callback.onFailure(event, key);
            }

            @Override
            public void onPaySuccess(EventPlayPushPopup event, String key, PayOrderInfo payOrderInfo) {
                callback.onSuccess(event, key);
            }

            @Override
            public void onPayFailed() {
                callback.onCancel();
            }
        });
    }

    public void startPay(Context context, int payType, HashMap dataMp, String getOriginal, String orderName, PayResultListener listener) {
        setListener(listener);
        SerializableHashMap serializableHashMap = new SerializableHashMap();
        serializableHashMap.setMap(dataMp);
        Intent intent = new Intent(context, PayDiaLogActivity.class);
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("serializeHashMap", serializableHashMap);
        intent.putExtra("key_pay_type", payType);
        intent.putExtra("money", getOriginal);
        intent.putExtra("key_order_name", orderName);
        context.startActivity(intent);

    }

}
