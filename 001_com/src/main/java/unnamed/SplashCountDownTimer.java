/*
 * Countdown that closes the splash ad screen when it runs out; it ticks every 500 ms and the ticks
 * do nothing.
 */
package unnamed;

import android.os.CountDownTimer;

import com.evmebex.android.main.activity.SplashADActivity;

public final class SplashCountDownTimer extends CountDownTimer {
    private SplashADActivity activity;

    public SplashCountDownTimer(SplashADActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, 500);

        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.finish();
        // Passing 0, 0 right after finish removes the exit transition animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }
}
