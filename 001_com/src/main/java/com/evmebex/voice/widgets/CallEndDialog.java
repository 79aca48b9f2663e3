package com.evmebex.voice.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.voice.api.CallApi;
import com.evmebex.voice.api.CallObserver;
import com.evmebex.voice.entity.CallFinishCardBean;
import com.evmebex.voice.manager.CallTimer;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * The summary shown when a call ends: the other party, the time talked, and what the call cost
 * the caller (role 2) or earned the callee (role 1), as the server counts it for the channel.
 * Closing it tells the finish listener.
 */
public class CallEndDialog {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Dialog dialog;
    private final TextView durationView;
    private final TextView moneyView;
    private final int callRole;
    private OnFinishListener finishListener;

    public CallEndDialog(Context context, String channelId, UserInfoBean user, int callRole, long duration) {
        this.callRole = callRole;
        float dp = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * dp);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);

        CircleImageView avatar = new CircleImageView(context);
        int size = (int) (64 * dp);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        if (user != null) {
            ImageLoader.getInstance().loadAvatar(avatar, StringUtils.isEmptyOrNullStr(user.getAvatar()) ? user.getUser_id() : user.getAvatar(), user.getUpdate_time());
        }

        TextView name = text(context, user != null && user.getUsername() != null ? user.getUsername() : "", 16, Color.BLACK);
        root.addView(name);

        TextView title = text(context, "通话结束", 14, Color.DKGRAY);
        root.addView(title);

        durationView = text(context, "通话时长 " + CallTimer.format(duration), 14, Color.DKGRAY);
        root.addView(durationView);

        moneyView = text(context, "", 14, Color.parseColor("#FF8800"));
        root.addView(moneyView);

        TextView ok = text(context, "确定", 16, Color.WHITE);
        GradientDrawable okBg = new GradientDrawable();
        okBg.setColor(Color.parseColor("#4A90E2"));
        okBg.setCornerRadius(20 * dp);
        ok.setBackground(okBg);
        ok.setPadding((int) (40 * dp), (int) (8 * dp), (int) (40 * dp), (int) (8 * dp));
        LinearLayout.LayoutParams okLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okLp.topMargin = (int) (16 * dp);
        root.addView(ok, okLp);
        ok.setOnClickListener(v -> dismiss());

        dialog.setContentView(root, new ViewGroup.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(d -> {
            if (finishListener != null) finishListener.onFinish();
        });

        if (!StringUtils.isEmptyOrNullStr(channelId)) {
            CallApi.getInstance().getFinishCard(null, channelId, new CallObserver<>(this::showSummary, null));
        }
    }

    private static TextView text(Context context, String s, int sp, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, (int) (6 * context.getResources().getDisplayMetrics().density), 0, 0);
        return t;
    }

    private void showSummary(CallFinishCardBean bean) {
        if (bean == null) return;
        if (!StringUtils.isEmptyOrNullStr(bean.getDuration())) {
            durationView.setText("通话时长 " + bean.getDuration());
        }
        if (callRole == 1) {
            String income = StringUtils.isEmptyOrNullStr(bean.getIncome()) ? "0" : bean.getIncome();
            String gift = StringUtils.isEmptyOrNullStr(bean.getGiftIncome()) ? "0" : bean.getGiftIncome();
            moneyView.setText("通话收入 " + income + "   礼物收入 " + gift);
        } else if (!StringUtils.isEmptyOrNullStr(bean.getConsume())) {
            moneyView.setText("本次消费 " + bean.getConsume());
        }
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception ignored) {
                // the page is already gone
            }
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
