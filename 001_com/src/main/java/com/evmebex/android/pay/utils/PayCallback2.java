package com.evmebex.android.pay.utils;

/**
 * The listener that screens hand to PayUtils.pay and PayUtils.startPay.
 */
public interface PayCallback2 extends PayResultListener {
}
