package com.evmebex.pay.alipay;

/**
 * Hears what the Alipay and WeChat Pay clients report for a payment or an authorization.
 */
public interface PayResultListener {
    void onPaySuccess();

    /**
     * The payment was cancelled or failed in the client; the caller asks the server what happened.
     */
    void onPayCancel();

    /**
     * The client has not confirmed the payment yet.
     */
    void onPayWait();

    void onAuthFail(String errMsg);

    void onAuthSuccess(String openId, String mouthToken);
}
