package com.evmebex.android.pay.utils;

import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.pay.bean.PayOrderInfo;

/**
 * Hears the end of one payment started through PayUtils.
 */
public interface PayResultListener {
    /**
     * A play-order push arrived while the payment dialog was open; key is the order id.
     */
    void onPlayPushResult(EventPlayPushPopup event, String key);

    void onPaySuccess(EventPlayPushPopup event, String key, PayOrderInfo payOrderInfo);

    void onPayFailed();
}
