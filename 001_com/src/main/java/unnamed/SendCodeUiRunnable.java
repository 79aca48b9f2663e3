package unnamed;

import com.evmebex.android.login.activity.LoginActivity;

/**
 * Marks a code request as running.
 */
public final class SendCodeUiRunnable implements Runnable {

    private final LoginActivity activity;

    public SendCodeUiRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.setSendingCode(activity, true);
    }
}
