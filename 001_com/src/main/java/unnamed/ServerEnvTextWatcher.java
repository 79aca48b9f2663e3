/*
 * Previews the server addresses while the environment name is typed. Each text change rewrites the
 * app and h5 address labels, placing the current text between fixed prefixes and a shared suffix.
 * This matches how ServerEnvConfirmClickListener later saves them.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.secret.SwitchEnvironmentActivity;

public final class ServerEnvTextWatcher implements TextWatcher {

  private SwitchEnvironmentActivity activity;

  public ServerEnvTextWatcher(SwitchEnvironmentActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Only onTextChanged acts; this callback and afterTextChanged do nothing.
   */
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count,
      int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before,
      int count) {
    // Null or empty text leaves the labels unchanged, so clearing the field keeps the last preview
    // shown.
    if (s != null && !StringUtils.isEmptyOrNull(s.toString())) {
      SwitchEnvironmentActivity.getChangeAppServerText(
          this.activity).setText(
          "http://appv2." + s.toString() + ".gamehub.example");
      SwitchEnvironmentActivity.getChangeH5ServerText(
          activity).setText(
          "http://h5v2." + s.toString() + ".gamehub.example");
    }
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }

}
