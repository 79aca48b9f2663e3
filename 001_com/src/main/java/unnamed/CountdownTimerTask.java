/*
 * TimerTask for the set-password screen: each tick lowers the activity's countdown, then sends
 * handler message 2 with the remaining seconds in arg1.
 */
package unnamed;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;

import java.util.TimerTask;

public final class CountdownTimerTask extends TimerTask
{
  private LoginSetPasswordActivity activity;

  public CountdownTimerTask(LoginSetPasswordActivity paramLoginSetPasswordActivity)
  {
    this.activity = paramLoginSetPasswordActivity;
  }

  @Override
  public final void run()
  {
    // The decrement comes first, so the value sent is the count after this tick; e.g. 60 becomes
    // 59 and 59 is sent.
    LoginSetPasswordActivity.decrementCountdown(this.activity);
    if (LoginSetPasswordActivity.getHandler(this.activity) != null)
      LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(2, LoginSetPasswordActivity.getCountdownSeconds(this.activity), 0).sendToTarget();
  }
}
