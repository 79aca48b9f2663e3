package com.evmebex.android.pay.utils;

/**
 * The listener that screens hand to PayUtils.pay and PayUtils.startPay.
 */
public interface OrderPayCallback extends PayResultListener {
}
