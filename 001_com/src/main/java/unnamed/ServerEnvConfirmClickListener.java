/*
 * Applies a typed environment name. It dismisses the dialog and writes the app and h5 server
 * addresses, built from the input text, into settings under server_address and h5_server_address.
 * It then calls startLogout.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.secret.SwitchEnvironmentActivity;

public final class ServerEnvConfirmClickListener implements View.OnClickListener {

  private SwitchEnvironmentActivity activity;

  public ServerEnvConfirmClickListener(SwitchEnvironmentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SwitchEnvironmentActivity.getDialog(
        this.activity).dismiss();
    // The input is inserted as one host label between a fixed prefix and a shared suffix. It is
    // neither trimmed nor checked, so empty input still writes an address.
    SettingUtil
        .write(
            this.activity,
            "server_address",
            "http://appv2."
                + SwitchEnvironmentActivity.getInputServer(
                    this.activity).getText()
                    .toString() + ".gamehub.example");
    SettingUtil.write(this.activity, "h5_server_address",
        "http://h5v2."
            + SwitchEnvironmentActivity.getInputServer(this.activity)
                .getText().toString() + ".gamehub.example");
    // Logout starts only after both settings have been written.
    SwitchEnvironmentActivity.startLogout(activity);
  }

}
