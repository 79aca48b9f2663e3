/*
 * Calls showProgress(false) on the environment-switch activity when run; it holds no other state.
 */
package unnamed;

import com.evmebex.android.secret.SwitchEnvironmentActivity;

public final class ServerEnvRestartRunnable implements Runnable {

  private SwitchEnvironmentActivity activity;

  public ServerEnvRestartRunnable(SwitchEnvironmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.showProgress(false);
  }
}
