/*
 * Click listener on the set-password screen. It dismisses the activity's dialog when one exists
 * and is showing, then clears the activity's dialog-showing flag.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;

public final class SetPasswordResendClickListener
  implements View.OnClickListener
{
  private LoginSetPasswordActivity activity;

  public SetPasswordResendClickListener(LoginSetPasswordActivity paramLoginSetPasswordActivity)
  {
    this.activity = paramLoginSetPasswordActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if ((LoginSetPasswordActivity.getActiveDialog(this.activity) != null) && (LoginSetPasswordActivity.getCurrentDialog(this.activity).isShowing()))
      LoginSetPasswordActivity.getBaseDialog(this.activity).dismiss();
    // The flag is reset even when no dialog was up, so it is false after every click.
    LoginSetPasswordActivity.setDialogShowing(this.activity, false);
  }
}
