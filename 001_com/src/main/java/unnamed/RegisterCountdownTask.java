/*
 * Timer task for the send-code countdown. On each run it decrements the activity's countdown, then
 * posts message what 2 with the remaining seconds in arg1 to the activity's handler, so the button
 * update happens on that handler's thread rather than the timer thread.
 */
package unnamed;

import com.evmebex.android.login.activity.RegisterActivity;

import java.util.TimerTask;

public final class RegisterCountdownTask extends TimerTask {

    private RegisterActivity activity;

    public RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        RegisterActivity.decrementCountdown(activity);
        // With a null handler the countdown still decrements but no update is posted.
        if(RegisterActivity.getHandler(activity) != null)  {
            RegisterActivity.getHandler(activity)
                    .obtainMessage(2, RegisterActivity.getCountdownSeconds(this.activity), 0)
                    .sendToTarget();
        }
    }
}
