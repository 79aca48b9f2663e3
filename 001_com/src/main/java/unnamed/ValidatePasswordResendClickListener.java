/*
 * Click listener on the validate-password screen. It dismisses the message dialog when it exists
 * and is showing, then marks the message dialog as not showing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePasswordActivity;

public final class ValidatePasswordResendClickListener
  implements View.OnClickListener
{
  private LoginValidatePasswordActivity activity;

  public ValidatePasswordResendClickListener(LoginValidatePasswordActivity paramLoginValidatePasswordActivity)
  {
    this.activity = paramLoginValidatePasswordActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if ((LoginValidatePasswordActivity.getMessageDialog(this.activity) != null) && (LoginValidatePasswordActivity.getMessageDialog(this.activity).isShowing()))
      LoginValidatePasswordActivity.getMessageDialog(this.activity).dismiss();
    // The flag is cleared on every click, even when there was no dialog to dismiss.
    LoginValidatePasswordActivity.setMessageDialogShowing(this.activity, false);
  }
}
