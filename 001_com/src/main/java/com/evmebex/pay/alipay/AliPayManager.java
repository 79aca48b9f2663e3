package com.evmebex.pay.alipay;

import android.app.Activity;

import com.thirdparty.pay.sdk.alipay.AlipayHelper;

/**
 * Hands an order to the Alipay client and reports its answer to the listener.
 */
public class AliPayManager {
    private static final AliPayManager INSTANCE = new AliPayManager();

    /**
     * The screen that hears the result; it clears this itself when it goes away.
     */
    public PayResultListener payListener;

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void setPayListener(PayResultListener payListener) {
        this.payListener = payListener;
    }

    /**
     * @param orderInfo the signed order string from the server
     * @param orderId   the app's order id
     */
    public void pay(Activity activity, String orderInfo, String orderId) {
        AlipayHelper.getInstance().setCallback(new AlipayHelper.PayCallback() {
            @Override
            public void onPaySuccess() {
                if (payListener != null) {
                    payListener.onPaySuccess();
                }
            }

            @Override
            public void onPayFailure() {
                if (payListener != null) {
                    payListener.onPayCancel();
                }
            }

            @Override
            public void onPayPending() {
                if (payListener != null) {
                    payListener.onPayWait();
                }
            }

            @Override
            public void onError(String msg) {
                if (payListener != null) {
                    payListener.onAuthFail(msg);
                }
            }

            @Override
            public void onAuthSuccess(String id, String authCode) {
                if (payListener != null) {
                    payListener.onAuthSuccess(id, authCode);
                }
            }
        });
        AlipayHelper.getInstance().pay(activity, orderInfo);
    }
}
