/*
 * Draws a circular wait indicator and shows the elapsed wait time inside it. The indicator is a
 * fixed back image, a front image that spins, and a centred time label with a tip label below it.
 * setWaitTime records when counting starts and how many seconds had already passed. start then
 * runs the spin and a countdown whose ticks redraw the elapsed time. When 30 minutes is reached,
 * both stop and an EventBus event asks for a switch to the CUSTOMER play fragment.
 */
package com.evmebex.android.replay.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.replay.util.PlayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class CustomerWaitCircleAnimView extends FrameLayout {
    private ImageView frontImage;
    private TextView tipText;
    private TextView timeText;
    private ObjectAnimator rotateAnimator;
    /**
     * Created on the first start and reused after that; pause and stop cancel it but keep the
     * instance.
     */
    CountDownTimer countDownTimer;
    //开始倒计时的时间
    private long startTimeMillis;

    /**
     * Seconds already waited before setWaitTime was called, in milliseconds; it is added to the
     * wall-clock time elapsed since then.
     */
    private int waitOffsetMillis;

    public CustomerWaitCircleAnimView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CustomerWaitCircleAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CustomerWaitCircleAnimView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Clearing first means every constructor ends with exactly these three child layers.
        removeAllViews();
        //背景layer
        ImageView backImage = new ImageView(getContext());
        backImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backImage.setBackground(ResUtil.getDrawable(MyApplication.getInstance(),R.drawable.bg_circle_back));
        //转动layer
        frontImage = new ImageView(getContext());
        frontImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontImage.setBackground(ResUtil.getDrawable(MyApplication.getInstance(), R.drawable.bg_circle_front));
        //文字描述layer
        LinearLayout textLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        textLayout.setLayoutParams(params);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER);
        //时间文本view
        timeText = new TextView(getContext());
        timeText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeText.setTextSize(50);
        timeText.setTextColor(ResUtil.getColor(MyApplication.getInstance(), R.color.lyg_bg_color_7));
        //提示文本view
        tipText = new TextView(getContext());
        tipText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipText.setTextSize(15);
        tipText.setTextColor(ResUtil.getColor(MyApplication.getInstance(), R.color.lyg_font_color_3));

        textLayout.addView(timeText);
        textLayout.addView(tipText);

        // Order of addView is drawing order: the static ring at the bottom, the spinning ring over
        // it, and the text on top.
        addView(backImage);
        addView(frontImage);
        addView(textLayout);

        setSaveEnabled(true);
    }

    /**
     * 开始动画和计时
     */
    public void start() {
        // start and pause do nothing unless the view is VISIBLE, so a hidden view keeps
        // whatever state it had. stop always ends both.
        if (getVisibility() == VISIBLE) {
            startRotation();
            startCountDown();
        }
    }

    /**
     * 暂停动画和计时
     */
    public void pause() {
        if (getVisibility() == VISIBLE) {
            pauseRotation();
            cancelCountDown();
        }
    }

    /**
     * 停止动画和计时
     */
    public void stop() {
        stopRotation();
        cancelCountDown();
    }

    private void startRotation() {
        if (rotateAnimator == null) {
            // Built only once: one full turn takes 2000 ms and repeats forever, and the linear
            // interpolator keeps the speed even through each turn.
            rotateAnimator = ObjectAnimator.ofFloat(frontImage, "Rotation", 0.0f, 360.0f);
            rotateAnimator.setDuration(2000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            LinearInterpolator interpolator = new LinearInterpolator();
            rotateAnimator.setInterpolator(interpolator);
        }
        rotateAnimator.start();
    }

    private void pauseRotation() {
        if (rotateAnimator != null) {
            // From API 19 the animator can pause and keep its angle; on older versions cancel is
            // the only way to halt it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotateAnimator.pause();
            } else {
                rotateAnimator.cancel();
            }
        }
    }

    private void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        clearAnimation();
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Runs for at most 1,800,000 ms (30 minutes) and ticks once a second;
            // millisUntilFinished is not used, because the shown value comes from the wall clock.
            countDownTimer = new CountDownTimer(1800 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: after setWaitTime(90), a tick 10,000 ms later gives 10,000 + 90,000
                    // = 100,000 ms, which is shown as "01:40". Time spent paused still counts,
                    // because startTimeMillis is not reset by pause or start.
                    long offsetTime = System.currentTimeMillis() - startTimeMillis + waitOffsetMillis;
                    //总等待时间为30分钟
                    if (offsetTime < 1800 * 1000) {
                        timeText.setText(formatTime(offsetTime));
                    } else {
                        // The label is pinned at "30:00", and the timer cancels itself so later
                        // ticks do not post the event again.
                        timeText.setText(formatTime(1800 * 1000));
                        cancel();
                        stopRotation();
                        EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
                    }
                }

                @Override
                public void onFinish() {
                    // Reached only if the timer runs its full 30 minutes without a tick hitting
                    // the cap, and ends the same way.
                    stopRotation();
                    EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
                }
            };
        }
        // Each start restarts the full 30-minute timer window, but the displayed value still
        // counts from setWaitTime.
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private String formatTime(long offsetTime) {
        // The offset is treated as a time after the epoch and formatted in UTC, so 125,000 ms
        // gives "02:05"; minutes wrap past 59, which onTick prevents by capping at 30 minutes.
        Date date = new Date(offsetTime);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    public void setWaitTime(int seconds) {
        //获取当前时间
        startTimeMillis = System.currentTimeMillis();
        waitOffsetMillis = seconds * 1000;
        // Shows the starting value straight away, without waiting for the first tick a second
        // later.
        timeText.setText(formatTime(seconds * 1000));
    }

    public void setWaitTip(String tip) {
        tipText.setText(tip);
    }
}
