/*
 * Shows an order push as a popup across the top of the current activity, with one action button
 * chosen by a status code, and closes it after five seconds. show fills the title and text views
 * from the push bean, sets the button for the status, places the window at the top of the
 * activity's decor view and starts the timer. A click for 6001 or 6002 stops the timer, shows the
 * progress bar and sends a grab or state-update request. The request's observer then re-enables
 * the close button and dismisses; 6003 opens a chat instead. dismiss cancels the timer and both
 * observers and blanks the order fields, so setUserId and setUserName must be called after the
 * last dismiss and before the click that reads them.
 */
package com.evmebex.android.replay.view;

import android.app.Activity;
import android.content.Context;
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
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.replay.bean.GrabOrderBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.entity.OrderUserInfo;
import com.evmebex.android.replay.bean.push.OrderPushBaseBean;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.base.net.ResponseObserver;

/**
 * Description: 订单推送悬浮窗
 */
public class OrderPushWindow extends PopupWindow {
    /**
     * Cast to Activity in show to reach the decor view, so it has to be an Activity for the window
     * to appear at all; it also backs every resource, toast and chat call.
     */
    private Context context;
    private RelativeLayout titleContainer;
    private TextView titleView;
    private TextView leftTitleView;
    private TextView leftContentView;
    private TextView leftSlTitleView;
    private TextView leftSlContentView;
    private LinearLayout buttonLayout;
    private TextView receiptView;
    private ProgressBar progressBar;
    private ImageView closeButton;
    /**
     * Chooses both the button label in updateStatusView and the click action; dismiss resets it to
     * "", which matches no case, so a late click does nothing.
     */
    private String statusCode;
    private String orderId;
    private String userId;
    private String userName;

    /**
     * Created lazily by scheduleDismissTask and set back to null by release; the next show creates
     * it again.
     */
    private Handler handler;
    private Runnable dismissRunnable;

    /**
     * Builds the window once; show only rebinds it. Touchable but not focusable, so the buttons
     * work while key focus stays with the activity, and touches outside do not close it.
     */
    public OrderPushWindow(Context ctx) {
        super(ctx);
        context = ctx;
        View view = LayoutInflater.from(ctx).inflate(R.layout.popwin_order_push, null);
        titleContainer = view.findViewById(R.id.rl_container_title);
        titleView = view.findViewById(R.id.tv_title);
        leftTitleView = view.findViewById(R.id.tv_left_title);
        leftContentView = view.findViewById(R.id.tv_left_content);
        leftSlTitleView = view.findViewById(R.id.tv_left_sl_title);
        leftSlContentView = view.findViewById(R.id.tv_left_sl_content);
        buttonLayout = view.findViewById(R.id.ll_button);
        progressBar = view.findViewById(R.id.progressBar);
        receiptView = view.findViewById(R.id.tv_receipt);
        closeButton = view.findViewById(R.id.iv_close);
        // The whole bottom layout, not just the label inside it, is the click target for the
        // status action.
        buttonLayout.setOnClickListener(new BottomBtnClickListener());
        closeButton.setOnClickListener(new CloseBtnClickListener());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.order_push_popwin_anim);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * A null bean shows nothing. Any exception, such as a non-Activity context, is caught and
     * printed, and it leaves the window hidden with no timer started.
     */
    public void show(OrderPushBaseBean baseBean, String status, String tips) {
        if (null != baseBean) {
            try {
                statusCode = status;
                orderId = baseBean.getOrder_id();
                titleView.setText(baseBean.getTitle());
                bindContent(baseBean);
                // Listeners are attached again on every show, so each show uses fresh listener
                // instances on the same views.
                buttonLayout.setOnClickListener(new BottomBtnClickListener());
                closeButton.setOnClickListener(new CloseBtnClickListener());
                closeButton.setEnabled(true);
                // Runs after bindContent so that the tip text for 6003 and 6012 overwrites
                // whatever bindContent put in the left title view.
                updateStatusView(status, tips);
                View rlRoot = ((Activity) context).getWindow().getDecorView();
                int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
                // The vertical offset is 0 above KitKat and the status bar height on KitKat and
                // below, so on those older versions the popup is pushed down by that height.
                showAtLocation(rlRoot, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? 0 : statusBarHeight);
                scheduleDismissTask();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Type 1 selects the entertainment title background and any other type the strength one; for
     * example, type 2 gets the strength background and fills both text pairs. Each view is hidden
     * when its string is null or empty.
     */
    private void bindContent(OrderPushBaseBean baseBean) {
        int costType = baseBean.getType();
        titleContainer.setBackgroundResource(costType == 1 ? R.drawable.shape_push_title_entertainment_bg : R.drawable.shape_push_title_strength_bg);
        // Only the else branch fills the second pair of views; for type 1 they are hidden.
        if (baseBean.getType() == 1) {// 1娱乐陪玩 2高手约定
            leftSlTitleView.setVisibility(View.GONE);
            leftSlContentView.setVisibility(View.GONE);
            leftTitleView.setVisibility(StringUtils.isEmptyOrNullStr(baseBean.getContent_l_desc()) ? View.GONE : View.VISIBLE);
            leftTitleView.setText(baseBean.getContent_l_desc());
            leftContentView.setVisibility(StringUtils.isEmptyOrNullStr(baseBean.getContent_l()) ? View.GONE : View.VISIBLE);
            leftContentView.setText(baseBean.getContent_l());
        } else {
            leftTitleView.setVisibility(StringUtils.isEmptyOrNullStr(baseBean.getContent_l_desc()) ? View.GONE : View.VISIBLE);
            leftTitleView.setText(baseBean.getContent_l_desc());
            leftContentView.setVisibility(StringUtils.isEmptyOrNullStr(baseBean.getContent_l()) ? View.GONE : View.VISIBLE);
            leftContentView.setText(baseBean.getContent_l());
            leftSlTitleView.setVisibility(StringUtils.isEmptyOrNullStr(baseBean.getContent_r_new_desc()) ? View.GONE : View.VISIBLE);
            leftSlTitleView.setText(baseBean.getContent_r_new_desc());
            leftSlContentView.setVisibility(StringUtils.isEmptyOrNullStr(baseBean.getContent_r_new()) ? View.GONE : View.VISIBLE);
            leftSlContentView.setText(baseBean.getContent_r_new());


        }
    }

    /**
     * The button layout is made visible first so that a 6012 hide from an earlier show does not
     * carry over. A status outside the four cases keeps the label from the previous show, and a
     * null status throws inside the switch, which show catches.
     */
    private void updateStatusView(String statusCode, String msg) {
        buttonLayout.setVisibility(View.VISIBLE);
        switch (statusCode) {
            case "6001":
                receiptView.setText(context.getResources().getString(R.string.a_1761));
                break;
            case "6002":
                receiptView.setText(context.getResources().getString(R.string.a_1826));
                break;
            case "6003":
                receiptView.setText(context.getResources().getString(R.string.a_1805));
                leftTitleView.setVisibility(View.VISIBLE);
                // A tip passed by the caller wins; with an empty or null tip, a fixed string
                // resource is shown instead.
                leftTitleView.setText(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.a_2521) : msg);
                break;
            case "6012":
                // 6012 is information only: with no button, the window can close only through the
                // close icon or the timer.
                buttonLayout.setVisibility(View.GONE);
                leftTitleView.setVisibility(View.VISIBLE);
                leftTitleView.setText(StringUtils.isEmptyOrNullStr(msg) ? ResUtil.getString(R.string.a_2358) : msg);
                break;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Reached from the close icon, the timer, both observers and release. Cancelling the observers
     * stops a late response from acting on a closed window. Fields are reset only when non-null,
     * so a null field stays null.
     */
    @Override
    public void dismiss() {
        // When the host activity is finishing (and, on API 17 and up, also destroyed) and the
        // window is no longer attached, this returns at once: the timer, the observers, the fields
        // and the receipt views are all left as they are.
        if (context instanceof Activity && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                ? ((Activity) context).isDestroyed() && ((Activity) context).isFinishing() : ((Activity) context).isFinishing())
                && getContentView().getWindowToken() == null) {
            return;
        }
        super.dismiss();
        if (dismissRunnable != null && handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        if (grabCallback != null) {
            grabCallback.cancel();
        }
        if (operateCallback != null) {
            operateCallback.cancel();
        }
        if (null != statusCode) {
            statusCode = "";
        }
        if (null != orderId) {
            orderId = "";
        }
        if (null != userId) {
            userId = "";
        }
        if (null != userName) {
            userName = "";
        }
        // Puts the receipt label and spinner back into their idle state so the next show does not
        // start with the loading view left by a request.
        receiptView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * After release, show still works, because scheduleDismissTask recreates the handler and
     * runnable.
     */
    public void release() {
        dismiss();
        if (dismissRunnable != null) {
            dismissRunnable = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (grabCallback != null) {
            grabCallback.cancel();
        }
    }

    /**
     * 取消计时器
     */
    private void cancelDismissTask() {
        // Called before each request so the five-second timer cannot close the window while the
        // response is pending; the response handler dismisses it instead.
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    /**
     * 启动计时器
     */
    private void scheduleDismissTask() {
        if (handler == null) {
            // The no-argument Handler binds to the Looper of the thread calling show, and the
            // dismiss runs on that thread.
            handler = new Handler();
        }
        //设置悬浮窗。倒数5s后自动消失
        if (dismissRunnable == null) {
            dismissRunnable = () -> dismiss();
        }

        // Every show replaces any pending dismiss with a fresh 5000 ms one. Reusing one runnable
        // lets a single removeCallbacks clear the pending post.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 5000L);
    }

    /**
     * 关闭
     */
    private class CloseBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    /**
     * 底部按钮
     */
    private class BottomBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Disabling the close icon during a request means that, with the timer also cancelled,
            // only the response closes the window.
            switch (statusCode) {
                case "6001":
                    //立即抢单
                    closeButton.setEnabled(false);
                    cancelDismissTask();
                    receiptView.setText(context.getResources().getString(R.string.a_1694));
                    progressBar.setVisibility(View.VISIBLE);
                    PlayApi.getInstance().grabOrder(orderId, grabCallback);
                    break;
                case "6002":
                    closeButton.setEnabled(false);
                    cancelDismissTask();
                    receiptView.setText(context.getResources().getString(R.string.a_1694));
                    progressBar.setVisibility(View.VISIBLE);
                    PlayApi.getInstance().updateOrderState(orderId, 1, "", operateCallback);
                    break;
                case "6003":
                    // With an empty or null userId the click does nothing and the window stays
                    // open until the timer fires.
                    if (!StringUtils.isEmptyOrNullStr(userId)) {
                        // 当前不在聊天页时才打开聊天
                        Activity activity = AppManager.getAppManager().currentActivity();
                        // Chat opens only when the current activity is not already IMChatActivity,
                        // but the window is dismissed in both cases.
                        if (activity == null || !(activity instanceof IMChatActivity)) {
                            ChatLauncher.startChat(context, String.valueOf(userId), userName, orderId, false);
                        }
                        dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Ignores a null bean or a window that is no longer showing; in that case it neither
     * re-enables the close icon nor dismisses. orderType stays 0 when order_info is missing, so a
     * result_code of 1 then opens the order chat.
     */
    private ResponseObserver grabCallback = new ResponseObserver<>(null, new ResponseObserver.ResultCallback<GrabOrderBean>() {
        @Override
        public void onResult(GrabOrderBean bean) {
            if (null != bean && isShowing()) {
                int orderType = 0;
                if (bean.getOrder_info() != null) {
                    orderType = bean.getOrder_info().getOrder_type();
                }
                switch (bean.getResult_code()) {
                    case 1:
                        if (null != bean) {
                            // These locals come from the grab response and shadow the fields;
                            // values given through setUserId and setUserName are not used here.
                            String userId = bean.getUser_id();
                            String userName = bean.getUser_name();
                            if (orderType == 1) {
                                GameNavigator.navigate(context);
                            } else {
                                ChatLauncher.startOrderChat(context, orderId, userId, userName, false);
                            }
                        }
                        break;
                    case 2:
                    // Codes 2 and 3 show the server message and still open the game screen for
                    // order type 1; any other code only shows the message.
                    case 3:
                        if (!StringUtils.isEmptyOrNullStr(bean.getMessage())) {
                            ToastUtil.showToast(context, bean.getMessage());
                        }

                        if (orderType == 1) {
                            GameNavigator.navigate(context);
                        }
                        break;
                    default:

                        if (!StringUtils.isEmptyOrNullStr(bean.getMessage())) {
                            ToastUtil.showToast(context, bean.getMessage());
                        }
                        break;
                }
                closeButton.setEnabled(true);
                dismiss();
            }
        }
    }, new ResponseObserver.ErrorCallback() {
        @Override
        public void onError(ApiException e) {
            if (isShowing()) {
                if (null != e) {
                    ToastUtil.showToast(context, e.getErrorMsg());
                    closeButton.setEnabled(true);
                    dismiss();
                }
            }
        }
    });

    /**
     * Unlike grabCallback, this re-enables the close icon and dismisses even when the bean is null
     * or the window is no longer showing; the chat is opened only when the order info and user
     * info are both present.
     */
    private ResponseObserver operateCallback = new ResponseObserver<>(null, new ResponseObserver.ResultCallback<OrderOprationResultBean>() {
        @Override
        public void onResult(OrderOprationResultBean bean) {
            if (null != bean && isShowing()) {
                OrderDetailBean orderDetailBean = bean.getOrder_info();
                if (null != orderDetailBean) {
                    OrderUserInfo orderUserInfo = orderDetailBean.getUser_info();
                    if (null != orderUserInfo) {
                        String uid = orderUserInfo.getUser_id();
                        String userName = orderUserInfo.getUser_name();
                        // The order message is sent before the chat opens, using the order id
                        // captured when the window was shown.
                        ChatLauncher.sendOrderMessage(context, orderId, R.string.a_1817);
                        ChatLauncher.startOrderChat(context, orderId, uid, userName, false);
                    }
                }
            }
            closeButton.setEnabled(true);
            dismiss();
        }
    }, new ResponseObserver.ErrorCallback() {
        @Override
        public void onError(ApiException e) {
            // Acts only while the window is showing: it shows the error text, then restores the
            // close icon and dismisses.
            if (isShowing()) {
                ToastUtil.showToast(context, e.getErrorMsg());
                closeButton.setEnabled(true);
                dismiss();
            }
        }
    });
}
