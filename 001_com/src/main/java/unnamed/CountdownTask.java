package unnamed;

import android.os.Handler;

import com.evmebex.android.login.activity.LoginActivity;

import java.util.TimerTask;

/**
 * One tick per second after a code was sent: the send button shows the seconds left and, at the
 * end, is usable again with its normal text.
 */
public final class CountdownTask extends TimerTask {

    private final LoginActivity activity;

    public CountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int left = LoginActivity.decrementCountdown(activity) - 1;
        Handler handler = LoginActivity.getHandler(activity);
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (left > 0) {
                    LoginActivity.getSendCodeButton(activity).setText(left + "s");
                } else {
                    LoginActivity.stopCountdown(activity);
                    LoginActivity.disableSendButton(activity);
                    LoginActivity.getSendCodeButton(activity).setText("获取验证码");
                }
            }
        });
    }
}
