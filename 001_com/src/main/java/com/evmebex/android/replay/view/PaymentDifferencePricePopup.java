/*
 * Shows a bottom popup asking the user to pay a price difference for an order, and on confirmation
 * starts a payment and then opens a chat. The constructor stores the session, user and order ids
 * and binds the views; setPriceText and setReasonText fill in the text. The OK button reads the
 * displayed price, calls PayUtils with the order ids, and on success launches a chat with the
 * price and reason. show dims the host Activity to 0.7 alpha, and the dismiss listener restores
 * full alpha and then hides the soft keyboard.
 */
package com.evmebex.android.replay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.pay.bean.PayOrderInfo;
import com.evmebex.android.pay.utils.OrderPayCallback;
import com.evmebex.android.pay.utils.PayUtils;
import com.evmebex.android.replay.util.ChatLauncher;

import java.util.HashMap;

public class PaymentDifferencePricePopup extends PopupWindow {

    private TextView priceTv;
    private TextView reasonTv;
    private Button okBtn;
    private Context context;
    private String userId;
    private String orderId;
    private String masterOrderId;
    private String sessionId;
    private String priceText;
    private OrderPayCallback payCallback;


    /**
     * Inflates no layout and sets no context or views; setPriceText and show depend on fields set
     * only by the five-argument constructor.
     */
    public PaymentDifferencePricePopup(Context context) {
        super(context);
    }

    @SuppressLint("WrongConstant")
    public PaymentDifferencePricePopup(Context context, String sessionId, String userId, String masterOrderId, String orderId) {
        super(context);
        this.context = context;
        this.masterOrderId = masterOrderId;
        this.orderId = orderId;
        this.sessionId = sessionId;
        this.userId = userId;
        View sendCommentPopupView = LayoutInflater.from(context).inflate(R.layout.popup_play_payment_difference, null);

        bindViews(sendCommentPopupView);

        setContentView(sendCommentPopupView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable together with outside-touchable lets a tap outside close the popup, which runs
        // the dismiss listener set in show.
        setFocusable(true);
        setOutsideTouchable(true);
        // A semi-transparent black background drawable behind the content.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // PopupWindow keeps one soft input mode, so this call replaces the one above and
        // adjust-resize is the mode in effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.play_send_comment_popup_anim);
    }


    private void bindViews(View view) {
        okBtn = view.findViewById(R.id.btn_ok);
        reasonTv = view.findViewById(R.id.tv_reason);
        priceTv = view.findViewById(R.id.tv_price);
        okBtn.setOnClickListener(v -> {
            // The amount is read from the price text shown at tap time, so it must be set before
            // the button is pressed; the popup closes without waiting for the payment result.
            priceText = priceTv.getText().toString().trim();
            requestPay();
            dismiss();
        });
    }

    public void setPriceText(String text) {
        // Null or empty text is ignored, and the layout's default text stays.
        if (!TextUtils.isEmpty(text)) {
            priceTv.setText(text);
        }
    }

    public void setReasonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            reasonTv.setText(text);
        }
    }

    /**
     * Sends order_id and master_order_id as payment parameters; only success is handled, and
     * failure and push results do nothing.
     */
    private void requestPay() {
        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_id", orderId);
        paramsMap.put("master_order_id", masterOrderId);
        payCallback = new OrderPayCallback() {
            @Override
            public void onPaySuccess(EventPlayPushPopup eventPlayPushPopup, String tags, PayOrderInfo payOrderInfo) {
                // The reason is read when payment succeeds, and it is formatted into string a_2278
                // before being passed to the chat launcher with the ids and price.
                String reason = reasonTv.getText().toString().trim();
                ChatLauncher.launch(context, masterOrderId, orderId, sessionId, userId, priceText, context.getString(R.string.a_2278, reason));
            }

            @Override
            public void onPayFailed() {

            }

            @Override
            public void onPlayPushResult(EventPlayPushPopup eventPlayPushPopup, String s) {

            }

        };
        // The title string comes from the application context, not from the popup's context.
        PayUtils.getInstance().pay(context, 8, paramsMap, priceText, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1890), payCallback);
    }


    public void show() {
        // Requires context to be an Activity, because it provides both the anchor view and the
        // window to dim.
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);

        // Each call to show installs a fresh listener that replaces the previous one.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
                // Hiding the soft input waits 100 ms after dismiss and only runs when the host is
                // a BaseActivity.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideSoftInput();
                        }
                    }
                }, 100);

            }
        });
    }
}
