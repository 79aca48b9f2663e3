package com.evmebex.android.replay.view;

import android.content.Context;

import com.evmebex.android.R;

/**
 * Asks the master why an order is refused; the commit hands the reason on.
 */
public class CancelReasonDialog extends CancelOrderDialog {

    public CancelReasonDialog(Context context, OnReasonListener listener) {
        super(context, listener);
        initView(R.string.order_refuse_reason_title);
    }
}
