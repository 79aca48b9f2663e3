package com.evmebex.android.replay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.utils.PayResultListener;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.entity.AcceptGodsEntity;
import com.evmebex.android.replay.util.ChatLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * The order with one of the masters who accepted it: the master, the hours and the price, and
 * paying for it. Once paid, the chat with the master opens.
 */
public class OrderDetailDialog extends Dialog {

    /** PayDiaLogActivity's pay type of an order for one master. */
    private static final int PAY_TYPE_DIRECT = 2;

    private final AcceptGodsEntity god;
    private final String orderId;
    private final String gameId;
    private final int hours;

    public OrderDetailDialog(Context context, GamesInfoPayBean info, AcceptGodsEntity god, String orderId, String gameId, int hours) {
        super(context, R.style.Theme_dialog);
        this.god = god;
        this.orderId = orderId;
        this.gameId = gameId;
        this.hours = hours;
        setContentView(R.layout.dialog_order_detail);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        if (god != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(god.getGod_name());
            ((TextView) findViewById(R.id.tv_price)).setText(god.getUniprice_str());
        }
        ((TextView) findViewById(R.id.tv_hours)).setText(context.getString(R.string.order_hours, hours));
        TextView confirmText = (TextView) findViewById(R.id.tv_confirm_text);
        confirmText.setText(info != null && info.getPay_text() != null ? info.getPay_text().getPay_confirm_text() : "");
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        show();
    }

    private void pay() {
        if (god == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("god_id", god.getGod_id());
        params.put("game_id", gameId);
        params.put("hours", hours);
        String godId = String.valueOf(god.getGod_id());
        String godName = god.getGod_name();
        PayUtils.getInstance().pay(getContext(), PAY_TYPE_DIRECT, params, god.getUniprice_str(), godName, new PayResultListener() {
            @Override
            public void onPlayPushResult(EventPlayPushPopup event, String key) {
            }

            @Override
            public void onPaySuccess(EventPlayPushPopup event, String key, PayOrderInfo payOrderInfo) {
                ChatLauncher.startOrderChat(getContext(), orderId, godId, godName, false);
            }

            @Override
            public void onPayFailed() {
            }
        });
        dismiss();
    }
}
