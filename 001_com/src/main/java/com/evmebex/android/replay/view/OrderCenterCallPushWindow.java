/*
 * Shows a pushed grab-order call as a full-width popup at the top of the current Activity, filled
 * from a VoiceCallCMDBean with the caller's avatar, age, gender, VIP badge, name, description and
 * pending-message count. show() binds the data, stores the call's channel id and starts a
 * ten-second auto-dismiss timer. The bottom button sends a grabCall request with that channel id,
 * and the shared ApiRequest observer either hands the updated call data to VoiceCallService or
 * shows the error. Closing, opening details, a finished request and the timer all end in
 * dismiss(), and all except the timer also reset ReplayManager.lastPushTime.
 */
package com.evmebex.android.replay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.replay.bean.GrabcallBean;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.services.AppServices;
import com.evmebex.image.ImageLoader;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.widgets.imageview.CircleImageView;

import io.reactivex.Observer;

/**
 * 抢单推送处理弹窗
 */
public class OrderCenterCallPushWindow extends PopupWindow {
    private Context context;
    private TextView msgNumberText, moreDetailsText,nameText, descText,sexText,receiptText;
    private RelativeLayout moreNumLayout;
    private ImageView vipIcon, closeButton;
    private CircleImageView avatar;
    private LinearLayout buttonLayout;
    private ProgressBar progressBar;
    /**
     * Copied from the call data in show() and set to "" by a completed dismiss(); while it is null
     * or empty, the bottom button does nothing.
     */
    private String channelId;
    private Handler handler;
    /**
     * Kept so the success callback can write the granted session id, token, tick interval and free
     * time into it before it goes to VoiceCallService.
     */
    private VoiceCallCMDBean callData;


    public OrderCenterCallPushWindow(Context context) {
        super(context);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.popwin_order_call_push, null);
        moreNumLayout = (RelativeLayout) rootView.findViewById(R.id.pop_order_call_rl_more_num);
        msgNumberText = (TextView) rootView.findViewById(R.id.pop_order_call_tv_msg_number);
        moreDetailsText = (TextView) rootView.findViewById(R.id.pop_order_call_tv_more_details);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.ll_button);

        nameText = (TextView) rootView.findViewById(R.id.pop_order_call__name);
        descText = (TextView) rootView.findViewById(R.id.pop_order_call__dec);
        sexText = (TextView) rootView.findViewById(R.id.pop_order_call__sex);
        vipIcon = (ImageView) rootView.findViewById(R.id.pop_order_call__vip);
        avatar = (CircleImageView) rootView.findViewById(R.id.pop_order_call_avatar);
        receiptText = (TextView) rootView.findViewById(R.id.tv_receipt);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close);

        // The same listeners are set again on every show(), so these first ones only cover the
        // window before any call data is bound.
        buttonLayout.setOnClickListener(new BottomBtnClickListener());
        closeButton.setOnClickListener(new CloseBtnClickListener());
        moreDetailsText.setOnClickListener((v)->{
            Intent intent = new Intent(this.context, TakeOrderActivity.class);
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("TARGET_FRAGMENT", ReplayManager.getInstance().getTargetFragment());
            this.context.startActivity(intent);
            hideAndReset();

        });

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Not focusable, so the Activity underneath keeps keyboard and key input while the popup
        // is up.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.order_push_popwin_anim);
        // A transparent background drawable is set; the layout draws its own look.
        setBackgroundDrawable(new ColorDrawable(0));

    }

    public void show(VoiceCallCMDBean callData) {
        if (callData != null) {
            try {
                this.callData = callData;
                channelId = callData.getChannelId();
                bindCaller(callData);
                updateMsgNumber(callData);

                buttonLayout.setOnClickListener(new BottomBtnClickListener());
                closeButton.setOnClickListener(new CloseBtnClickListener());
                closeButton.setEnabled(true);

                // This cast needs an Activity context; otherwise it throws, the catch below
                // swallows it, and nothing is shown or scheduled.
                View rootView = ((Activity) context).getWindow().getDecorView();
                int statusBarHeight = DeviceUtils.getStatusBarHeight(context);
                // Above KitKat the window is placed at y = 0; on KitKat and below it is moved down
                // by the status bar height, e.g. an offset of 50 px for a 50 px bar.
                showAtLocation(rootView, Gravity.CENTER | Gravity.TOP,
                        0,  android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT ? 0 : statusBarHeight);
                // Scheduled after showAtLocation, so each new push restarts the ten-second
                // countdown.
                scheduleAutoDismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateMsgNumber(VoiceCallCMDBean callData) {

        // The "more" row appears only for counts above one, e.g. num 3 shows it and num 1 hides
        // it, though the text is set either way.
        moreNumLayout.setVisibility(callData.getNum() > 1 ? View.VISIBLE : View.GONE);
        msgNumberText.setText(ResUtil.getString(R.string.a_3000004, callData.getNum()));
    }

    /**
     * When the caller is null, every caller view keeps the values from the previous push.
     */
    private void bindCaller(VoiceCallCMDBean data) {
        UserInfoBean caller = data.getCaller();
        if (caller != null) {
            // The fallback avatar is chosen from the inviter's user id, not the caller's avatar
            // URL, and it serves as both placeholder and error image.
            int defaultHeaderResId = ImageLoader.getInstance().getDefaultHeaderResId(ValueOf.toString(data.getInviterUserId()));
            ImageLoader.getInstance().displayImage(caller.getAvatar(), avatar, defaultHeaderResId, defaultHeaderResId);
            progressBar.setVisibility(View.GONE);
            receiptText.setText(context.getResources().getString(R.string.a_1761));
            closeButton.setEnabled(true);

            //年龄
            int age = ValueOf.toInt(caller.getUser_age());
            // An age that converts to 0 leaves the label empty and removes the icon padding, so
            // only the gender icon shows.
            sexText.setText(age == 0 ? "" : ValueOf.toString(age));
            int padingLeft = ResUtil.getDimens(context, R.dimen.dp_3);
            sexText.setCompoundDrawablePadding(age == 0 ? 0 : padingLeft);
            // The gender is compared as a string, so only a value whose string form is "2" gets
            // the woman icon and background; anything else, null included, gets the male ones.
            int res = "2".equals(caller.getGender() + "")
                    ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male;
            DrawableHelper.setCompoundDrawable(context, sexText, res, 0);
            int sexBackgroud = "2".equals(caller.getGender() + "")
                    ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg;
            sexText.setBackgroundResource(sexBackgroud);

            nameText.setText(caller.getUsername());
            descText.setText(data.getDesc());

            if (!StringUtils.isEmpty(caller.getVipIcon())) {
                ImageLoader.getInstance().displayImage(caller.getVipIcon(), vipIcon, 0, 0);
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        // Returns before super.dismiss(), timer removal and channelId clearing when the Activity
        // is finishing (before API 17) or both destroyed and finishing with its window already
        // gone (API 17 and up).
        if ((context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed() && ((Activity) context).isFinishing()
                        && getContentView().getWindowToken() == null) {
                    return;
                }
            } else {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
        }

        super.dismiss();

        // Reached only when the early return above did not fire, so a pending timer is removed
        // only on a dismissal that really ran.
        if (dismissRunnable != null && handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        if (channelId != null) {
            channelId = "";
        }

        // Clears the spinner shown while a grab request was pending.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Nulling the handler and runnable is undone by the next scheduleAutoDismiss(), and the bottom
     * button rebuilds a nulled observer, so the window can still be shown again afterwards.
     */
    public void release() {
        dismiss();
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
            handler = null;
        }
        if (dismissRunnable != null) {
            dismissRunnable = null;
        }
        if (grabCallObserver != null) {
            grabCallObserver = null;
        }
    }

    private void hideAndReset() {
        dismiss();
        // Removes the timer again because dismiss() may return early without removing it.
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }
        ReplayManager.lastPushTime = 0L;
    }

    public void scheduleAutoDismiss() {
        // new Handler() binds to the calling thread's Looper, so the first call must come from a
        // thread that has one, normally the main thread.
        if (handler == null){
            handler = new Handler();
        }
        if (dismissRunnable == null) {
            dismissRunnable = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
        }
        // Removing before posting keeps one pending dismissal, e.g. shows at 0 s and 4 s lead to a
        // single dismissal at 14 s.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 10 * 1000);//10秒后自动消失
    }


    private class BottomBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An empty channel id, as left by dismiss(), makes the tap do nothing.
            if (!StringUtils.isEmpty(channelId)) {
                // A live voice session or a busy user state blocks the grab; a toast is shown and
                // no request is sent.
                if (VoiceCallService.getInstance().getSession() != null ||
                        AppServices.getInstance().getUserStateChecker().isBusy(UserSession.getUserId())){
                    ToastUtil.showShort(ResUtil.getString(R.string.s_0030));
                }else{
                    if (grabCallObserver == null) {
                        grabCallObserver = createGrabCallObserver();
                    }
                    FollowApi.getInstance().grabCall(null,channelId, (Observer) grabCallObserver);
                    // While the request is pending, the label changes, the spinner appears and
                    // close is disabled, so the window can only end by the callbacks or the timer.
                    receiptText.setText(context.getResources().getString(R.string.a_1694));
                    progressBar.setVisibility(View.VISIBLE);
                    closeButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Built in a field initializer, which runs before the constructor body; one observer is reused
     * for every grab request until release() clears it.
     */
    private ApiRequest grabCallObserver = createGrabCallObserver();

    private ApiRequest createGrabCallObserver() {
        return new ApiRequest<>(null, new ApiRequest.SuccessCallback<GrabcallBean>() {
        @Override
        public void onSuccess(GrabcallBean bean) {
            // A result that arrives after the window closed, e.g. once the ten-second timer fired,
            // is ignored.
            if (bean != null && isShowing()) {
                callData.setChannelId(bean.getSession_id());
                callData.setToken(bean.getToken());
                callData.setTimeTickInterval(bean.getTimeTickInterval());
                callData.setFree(bean.getFreeTime());
                if (VoiceCallService.getInstance() != null) {
                    // "MATCH" is passed with the updated call data, so the service sees the
                    // server's session id and token, not the pushed ones.
                    VoiceCallService.getInstance().onInviteReceived(callData, "MATCH");
                }
                closeButton.setEnabled(true);

                hideAndReset();
            }
        }
    }, new ApiRequest.ErrorCallback() {
        @Override
        public void onError(ApiException e) {
            // Errors that arrive after the window closed are dropped without a toast.
            if (!isShowing()) {
                return;
            }
            if (e != null) {
                // The message comes from the ApiException, and the window then closes the same way
                // a successful grab does.
                ToastUtil.showToast(context, e.getErrorMsg());
                closeButton.setEnabled(true);

                hideAndReset();

            }
        }
    });
    }
    /**
     * Created lazily by scheduleAutoDismiss(), so it stays null until the first show().
     */
    private Runnable dismissRunnable;

    private class CloseBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closing goes through hideAndReset(), so it also resets ReplayManager.lastPushTime,
            // unlike the auto-dismiss timer.
            hideAndReset();
        }
    }
}
