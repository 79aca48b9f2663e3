/*
 * Stand-in for the Alipay helper of the payment SDK (not served; billing is not rebuilt).
 * Every payment answers unpaid through onPayFailure and every authorization fails through
 * onError. Only a test may switch payments to paid, with setPaidForTest.
 */
package com.thirdparty.pay.sdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AlipayHelper {

    public interface PayCallback {
        void onPaySuccess();

        void onPayFailure();

        void onPayPending();

        void onError(String msg);

        void onAuthSuccess(String id, String authCode);
    }

    private static final AlipayHelper INSTANCE = new AlipayHelper();
    private static volatile boolean paidForTest = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PayCallback callback;

    public static AlipayHelper getInstance() {
        return INSTANCE;
    }

    /** For tests only: makes the following payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(Activity activity, String orderInfo) {
        final PayCallback cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (paidForTest) {
                    cb.onPaySuccess();
                } else {
                    cb.onPayFailure();
                }
            }
        });
    }

    public void auth(Activity activity, String authInfo) {
        final PayCallback cb = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onError("Alipay is not available");
                }
            }
        });
    }
}
