package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;

import com.evmebex.android.R;

/**
 * Tells the user the order was placed and masters are being asked.
 */
public class PlayPlaceOrderWaitDialog extends Dialog {

    public PlayPlaceOrderWaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_place_order_wait);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
