/*
 * Dismisses the environment-switch dialog without saving anything. getDialog must return a dialog,
 * because no null check is made.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.secret.SwitchEnvironmentActivity;

public final class ServerEnvCancelClickListener implements View.OnClickListener {

  private SwitchEnvironmentActivity activity;

  public ServerEnvCancelClickListener(SwitchEnvironmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SwitchEnvironmentActivity.getDialog(
        this.activity).dismiss();
  }

}
