/*
 * Queues text messages and shows them one at a time in a banner that slides down from the top of
 * this layout. Each message stays for 3000 ms, then slides out, and the next queued one appears
 * 500 ms later. The handler drives the cycle by alternating SHOW and DISMISS messages. Whether
 * root has a parent serves as the only "a toast is showing" flag. The LayoutTransition set up in
 * init animates root each time it is added or removed.
 */
package com.evmebex.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.LinkedList;

public class TopToastView extends RelativeLayout {

    private static final int SHOW = 2;
    private static final int DISMISS = 3;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so
     * construction must happen on a looper thread such as the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SHOW == msg.what) {
                show();
            } else if (DISMISS == msg.what) {
                dismiss();
            }
        }
    };

    private LinkedList<String> msgs;
    private View root;
    private TextView msg;
    /**
     * Slide distance for both animators; init computes it before building them, since the
     * animators capture its value once.
     */
    private int height;

    public TopToastView(Context context) {
        super(context);
        init();
    }

    public TopToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        msgs = new LinkedList<String>();
        int status = DeviceUtils.getStatusBarHeight(getContext());
        // With a 24 px status bar and 20 dp = 40 px this gives 24 * 2 + 40 = 88 px.
        height = status * 2 + DeviceUtils.dip2px(getContext(), 20);
        int padding = DeviceUtils.dip2px(getContext(), 4);
        root = LayoutInflater.from(getContext()).inflate(com.evmebex.common.R.layout.toast_top_view, null);
        msg = (TextView) root.findViewById(com.evmebex.common.R.id.toast_txt);
        root.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shifts the text down by the 4 dp padding while total vertical padding stays 2 * status;
        // with status 24 and padding 8 this is top 32, bottom 16.
        msg.setPadding(status, status + padding, status, status - padding);
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
        transition.setDuration(LayoutTransition.APPEARING, 300);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation());
        transition.setDuration(LayoutTransition.DISAPPEARING, 300);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        setLayoutTransition(transition);
    }

    private Animator getAppearingAnimation() {
        String transationY = "translationY";
        // A null target is fine because LayoutTransition sets the animated child as the target
        // when it runs.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(null, transationY, -height, 0);
        AnimatorSet animate = new AnimatorSet();
        animate.playTogether(moveIn);
        return animate;
    }

    private Animator getDisappearingAnimation() {
        String transationY = "translationY";
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(null, transationY, 0, -height);
        AnimatorSet animate = new AnimatorSet();
        animate.playTogether(moveOut);
        return animate;
    }

    /**
     * Null or empty text is ignored; otherwise the message waits in the queue and shows at once
     * only if no toast is visible.
     */
    public void show(String txt) {
        if (!StringUtils.isEmptyOrNullStr(txt)) {
            msgs.add(txt);
            show();
        }
    }

    private void show() {
        // A non-null parent means a toast is already up, so the message stays queued until dismiss
        // schedules SHOW.
        if (root != null && root.getParent() == null && msgs != null && !msgs.isEmpty()) {
            String txt = msgs.getFirst();
            msgs.removeFirst();
            msg.setText(txt);
            addView(root);
            // Schedules the slide-out 3000 ms after the toast is added.
            handler.sendEmptyMessageDelayed(DISMISS, 3000);
        }
    }

    private void dismiss() {
        // Removing root clears its parent so the next show passes the guard, and it triggers the
        // 300 ms disappearing animation.
        removeAllViews();
        // show the next queued message once the current one is gone
        if (msgs != null && !msgs.isEmpty()) {
            // The 500 ms gap is longer than the 300 ms slide-out, so the next toast starts after
            // the old one has left.
            handler.sendEmptyMessageDelayed(SHOW, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queue and any pending SHOW or DISMISS messages are cleared and a showing toast is
        // removed, so nothing runs after the view leaves the window.
        msgs.clear();
        removeAllViews();
        handler.removeMessages(SHOW);
        handler.removeMessages(DISMISS);
    }
}
