/*
 * Shows an order push as a non-focusable banner pinned to the top of the hosting activity, which
 * closes itself after five seconds unless its button starts a request. showWindow stores the
 * result code and order id, fills the texts from the push bean, sets the button text for that code
 * and starts the timer. The button's action depends on the same code: it grabs the order, updates
 * its state, or opens a chat with the user set through setChatUserId and setChatUserName. On most
 * paths the request callbacks re-enable the close icon and dismiss the window, and dismiss clears
 * the per-push state so the next showWindow starts fresh.
 */
package com.evmebex.android.replay.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GrabOrderBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.bean.push.OrderPushBaseBean;
import com.evmebex.android.replay.entity.OrderUserInfo;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.base.net.ApiRequest;

/**
 * 订单中心
 */

public class OrderCenterGamePushWindow extends PopupWindow{
    private Context context;
    private View rootView;
    private RelativeLayout titleContainer;
    private TextView titleView;
    private TextView leftTitleView;
    private TextView leftContentView;
    private TextView leftSecondTitleView;
    private TextView leftSecondContentView;
    private LinearLayout buttonLayout;
    private ProgressBar progressBar;
    private TextView receiptView;
    private ImageView closeView;

    /**
     * Set by showWindow and read by both updateStatusView and the button listener; dismiss resets
     * it to an empty string, which matches no case, so a later click does nothing until the next
     * showWindow.
     */
    private String resultCode;
    private String orderId;
    /**
     * Set from outside through the setters and read only by the 6003 button path; dismiss empties
     * it, so it must be set again for each push that should open a chat.
     */
    private String chatUserId;
    private String chatUserName;
    /**
     * Created lazily in scheduleDismiss with new Handler(), so it posts to the looper of the
     * thread that first calls showWindow.
     */
    private Handler handler;
    private Runnable dismissRunnable;

    public OrderCenterGamePushWindow(Context context) {
        super(context);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.popwin_order_push, null);
        titleContainer = rootView.findViewById(R.id.rl_container_title);
        titleView = rootView.findViewById(R.id.tv_title);
        leftTitleView = rootView.findViewById(R.id.tv_left_title);
        leftContentView = rootView.findViewById(R.id.tv_left_content);
        leftSecondTitleView = rootView.findViewById(R.id.tv_left_sl_title);
        leftSecondContentView = rootView.findViewById(R.id.tv_left_sl_content);
        buttonLayout = rootView.findViewById(R.id.ll_button);
        progressBar = rootView.findViewById(R.id.progressBar);
        receiptView = rootView.findViewById(R.id.tv_receipt);
        closeView = rootView.findViewById(R.id.iv_close);

        // Listeners are attached here and attached again on every showWindow call.
        buttonLayout.setOnClickListener(new BottomBtnClickListener());
        closeView.setOnClickListener(new CloseBtnClickListener());

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Not focusable and not closed by outside touches, so the activity underneath keeps
        // receiving input while the banner is up.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.order_push_popwin_anim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null bean shows nothing. Any exception while binding or showing is caught and printed, and
     * the window then stays hidden. Examples are a context that is not an Activity (the cast
     * fails) or a null resultCode (a switch on a null String throws).
     */
    public void showWindow(OrderPushBaseBean bean, String resultCode, String system_remind_time) {
        if (bean != null) {
            try {
                this.resultCode = resultCode;
                this.orderId = bean.getOrder_id();
                titleView.setText(bean.getTitle());
                bindContent(bean);
                buttonLayout.setOnClickListener(new BottomBtnClickListener());
                closeView.setOnClickListener(new CloseBtnClickListener());
                closeView.setEnabled(true);
                // Must run after bindContent, because for 6003 and 6012 it overrides the left
                // title visibility and text that bindContent just set.
                updateStatusView(resultCode, system_remind_time);

                Activity activity = (Activity) context;
                View view = activity.getWindow().getDecorView();
                int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
                // Anchored to the decor view at top centre. Above KITKAT the y offset is 0; on
                // KITKAT and lower it is the status bar height, which moves the banner below the
                // status bar.
                showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? 0 : statusBarHeight);
                // Because scheduleDismiss removes any pending runnable first, each showWindow
                // restarts the five-second timer.
                scheduleDismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Dismissing over a dead activity's window is skipped. On API 17+ this needs both
        // isDestroyed and isFinishing and a detached window; below 17 isFinishing alone is enough.
        if(context instanceof Activity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if(((Activity) context).isDestroyed() && ((Activity) context).isFinishing()
                        && getContentView().getWindowToken() == null){
                    return;
                }
            } else {
                if(((Activity) context).isFinishing()){
                    return;
                }
            }
        }

        // The cleanup below runs only after super.dismiss, and the guard above skips all of it
        // when it returns early.
        super.dismiss();
        // Removing the pending auto-dismiss stops an old timer from hiding a later push that
        // reuses this window.
        if (dismissRunnable != null && handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }

        // Both request objects are cancelled on every dismiss, including the dismiss the callbacks
        // call after handling a response.
        if (grabOrderCallback != null){
            grabOrderCallback.cancel();
        }

        if (orderResultCallback != null) {
            orderResultCallback.cancel();
        }

        // Fields are reset to empty strings only when they are already non-null, so a chat user
        // that was never set stays null.
        if (resultCode != null) {
            resultCode = "";
        }

        if (this.orderId != null) {
            orderId = "";
        }

        if (this.chatUserId != null) {
            chatUserId = "";
        }

        if (this.chatUserName != null) {
            chatUserName = "";
        }

        // Restores the idle look that a 6001 or 6002 click changed, so the next show starts
        // without the progress bar.
        receiptView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * After release, showWindow still works because scheduleDismiss recreates the handler and
     * runnable, and grabOrderCallback is only cancelled.
     */
    public void release() {
        dismiss();
        // The runnable and handler are dropped only after dismiss has used them to remove the
        // pending callback.
        if (dismissRunnable != null) {
            dismissRunnable = null;
        }

        if (handler != null) {
            handler = null;
        }

        if (grabOrderCallback != null) {
            grabOrderCallback.cancel();
        }
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    /**
     * Posts dismiss 5000 ms later on the handler. Example: showWindow at t=0 and again at t=3000
     * ms removes the first post, so the window closes at t=8000 ms instead of t=5000 ms.
     */
    private void scheduleDismiss() {
        if (handler == null) {
            handler = new Handler();
        }

        if (dismissRunnable == null) {
            dismissRunnable = () -> dismiss();
        }

        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 5000);
    }

    /**
     * Stops the auto-dismiss while a request started from the button is running, so the window
     * waits for the response instead of closing at the five-second mark; nothing happens before
     * the handler exists.
     */
    private void cancelDismissTimer() {
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    /**
     * Codes not listed keep the receipt text from the previous push and leave the button visible.
     * For 6003 and 6012 the left title shows system_remind_time, or a fallback string when that is
     * empty or null. 6012 hides the button, so it has no click action.
     */
    private void updateStatusView(String resultCode, String system_remind_time) {
        buttonLayout.setVisibility(View.VISIBLE);
        switch (resultCode) {
            case "6001":
                receiptView.setText(context.getResources().getString(R.string.a_1761));
                break;
            case "6002":
                receiptView.setText(context.getResources().getString(R.string.a_1826));
                break;
            case "6003":
                receiptView.setText(context.getResources().getString(R.string.a_1805));
                leftTitleView.setVisibility(View.VISIBLE);
                leftTitleView.setText(StringUtils.isEmptyOrNullStr(system_remind_time) ? ResUtil.getString(R.string.a_2521) : system_remind_time);
                break;
            case "6012":
                buttonLayout.setVisibility(View.GONE);
                leftTitleView.setVisibility(View.VISIBLE);
                leftTitleView.setText(StringUtils.isEmptyOrNullStr(system_remind_time) ? ResUtil.getString(R.string.a_2358) : system_remind_time);
                break;
        }
    }

    /**
     * Type 1 uses one title background and shows only the first title and content pair. Every
     * other type uses the other background and also shows the second pair. Each text view is
     * hidden when its string is empty or null; for example, type 2 with an empty getContent_r_new
     * hides leftSecondContentView and keeps the rest.
     */
    private void bindContent(OrderPushBaseBean bean) {
        int type = bean.getType();
        titleContainer.setBackgroundResource(type == 1 ? R.drawable.shape_push_title_entertainment_bg : R.drawable.shape_push_title_strength_bg);

        if(bean.getType() == 1){
            leftTitleView.setVisibility(StringUtils.isEmptyOrNullStr(bean.getContent_l_desc()) ? View.GONE : View.VISIBLE);
            leftTitleView.setText(bean.getContent_l_desc());
            leftContentView.setVisibility(StringUtils.isEmptyOrNullStr(bean.getContent_l()) ? View.GONE : View.VISIBLE);
            leftContentView.setText(bean.getContent_l());
            leftSecondTitleView.setVisibility(View.GONE);
            leftSecondContentView.setVisibility(View.GONE);
        } else {
            leftTitleView.setVisibility(StringUtils.isEmptyOrNullStr(bean.getContent_l_desc()) ? View.GONE : View.VISIBLE);
            leftTitleView.setText(bean.getContent_l_desc());
            leftContentView.setVisibility(StringUtils.isEmptyOrNullStr(bean.getContent_l()) ? View.GONE : View.VISIBLE);
            leftContentView.setText(bean.getContent_l());
            leftSecondTitleView.setVisibility(StringUtils.isEmptyOrNullStr(bean.getContent_r_new_desc()) ? View.GONE : View.VISIBLE);
            leftSecondTitleView.setText(bean.getContent_r_new_desc());
            leftSecondContentView.setVisibility(StringUtils.isEmptyOrNullStr(bean.getContent_r_new()) ? View.GONE : View.VISIBLE);
            leftSecondContentView.setText(bean.getContent_r_new());
        }
    }

    private class BottomBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Branches on the code stored by showWindow. 6012 never reaches here because its
            // button is hidden, and the empty code left after dismiss matches nothing.
            switch (resultCode) {
                case "6001":
                    // Disabling the close icon and stopping the timer keep the window up until
                    // grabOrderCallback answers, while the receipt text and progress bar show the
                    // pending state.
                    closeView.setEnabled(false);
                    cancelDismissTimer();
                    receiptView.setText(context.getResources().getString(R.string.a_1694));
                    progressBar.setVisibility(View.VISIBLE);
                    PlayApi.getInstance().grabOrder(orderId, grabOrderCallback);
                    break;
                case "6002":
                    closeView.setEnabled(false);
                    cancelDismissTimer();
                    receiptView.setText(context.getResources().getString(R.string.a_1694));
                    progressBar.setVisibility(View.VISIBLE);
                    // Shows the same pending state as 6001, but calls updateOrderState with state
                    // 1 and an empty third argument, and orderResultCallback handles the answer.
                    PlayApi.getInstance().updateOrderState(orderId, 1, "", orderResultCallback);
                    break;
                case "6003":
                    // Without a chat user id nothing happens. Otherwise a chat opens unless the
                    // foreground activity is already an IMChatActivity, and the window is
                    // dismissed in either case.
                    if (!StringUtils.isEmptyOrNullStr(chatUserId)) {
                        String chatUserId_ = chatUserId;
                        Activity activity = AppManager.getAppManager().currentActivity();
                        if (activity == null || !(activity instanceof IMChatActivity)) {
                            ChatLauncher.startChat(context, String.valueOf(chatUserId_), chatUserName, orderId, false);
                        }
                        dismiss();
                    }
                    break;
            }
        }
    }

    private class CloseBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    /**
     * As a field initializer, this is created before the constructor body runs, and every grab
     * started from this window shares it.
     */
    private ApiRequest grabOrderCallback = new ApiRequest<>(null,
            new ApiRequest.SuccessCallback<GrabOrderBean>() {

                @Override
                public void onSuccess(GrabOrderBean response) {
                    // A null response closes the window before the isShowing check, even when it
                    // is hidden. Any other response that arrives after the window was hidden is
                    // ignored, and the close icon stays as it was.
                    if (response == null) {
                        closeView.setEnabled(true);
                        dismiss();
                        return;
                    }
                    if (!isShowing()) {
                        return;
                    }

                    // orderType stays 0 when order_info is missing, which sends result code 1 to
                    // the order chat rather than the agreement.
                    int orderType = 0;

                    if (response.getOrder_info() != null) {
                        orderType = response.getOrder_info().getOrder_type();
                    }
                    // Example: result code 2 with order_type 1 and message "x" shows a toast with
                    // "x", opens the agreement, then re-enables the close icon and dismisses.
                    // Result code 1 with order_type 0 opens the order chat with the returned user
                    // id and name.
                    switch (response.getResult_code()) {
                        case 1:
                            if (response != null) {
                                String user_id = response.getUser_id();
                                String user_name = response.getUser_name();

                                if(orderType == 1){
                                    AgreementNavigator.showAgreement(context);
                                } else {
                                    ChatLauncher.startOrderChat(context, orderId, user_id, user_name, false);
                                }
                            }
                            break;
                        case 2:
                        case 3:
                            if (!StringUtils.isEmptyOrNullStr(response.getMessage())) {
                                ToastUtil.showToast(context, response.getMessage());
                            }

                            if(orderType == 1){
                                AgreementNavigator.showAgreement(context);
                            }
                            break;
                        default:
                            if (!StringUtils.isEmptyOrNullStr(response.getMessage())) {
                                ToastUtil.showToast(context, response.getMessage());
                            }
                            break;
                    }
                    closeView.setEnabled(true);
                    dismiss();
                }
            },
            new ApiRequest.ErrorCallback() {

                @Override
                public void onError(ApiException lygApiException) {
                    if (!isShowing()) {
                        return;
                    }

                    // Only a non-null exception shows its message in a toast and closes the
                    // window.
                    if (lygApiException != null) {
                        ToastUtil.showToast(context, lygApiException.getErrorMsg());
                        closeView.setEnabled(true);
                        dismiss();
                    }
                }
            });

    private ApiRequest orderResultCallback = new ApiRequest<>(null,
            new ApiRequest.SuccessCallback<OrderOprationResultBean>() {
                @Override
                public void onSuccess(OrderOprationResultBean response) {
                    // Opening the chat needs a showing window and non-null order_info and
                    // user_info. The order message is sent before the chat starts.
                    if (response != null && isShowing()) {
                        OrderDetailBean orderDetailBean = response.getOrder_info();
                        if (orderDetailBean != null) {
                            OrderUserInfo chatUser = orderDetailBean.getUser_info();
                            if (chatUser != null) {
                                String user_id = chatUser.getUser_id();
                                String user_name = chatUser.getUser_name();
                                ChatLauncher.sendOrderMessage(context, orderId, R.string.a_1817);
                                ChatLauncher.startOrderChat(context, orderId, user_id, user_name, false);
                            }
                        }
                    }

                    // Reached even when the response is null or the window is hidden, so every
                    // success ends with the window dismissed.
                    closeView.setEnabled(true);
                    dismiss();
                }
            },
            new ApiRequest.ErrorCallback() {
                @Override
                public void onError(ApiException lygApiException) {
                    // Errors that arrive after the window was hidden are ignored. Otherwise the
                    // error message is shown in a toast and the window closes.
                    if (!isShowing()) {
                        return;
                    }
                    ToastUtil.showToast(context, lygApiException.getErrorMsg());

                    closeView.setEnabled(true);

                    dismiss();

                }
            });


}
