/*
 * Button listener for the not-registered dialog built by ValidatePasswordNotRegisteredTask. On
 * click it follows the task's owner callback to the validate-password activity and dismisses that
 * activity's stored dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePasswordActivity;

final class DismissValidateNotRegisteredDialogListener
  implements View.OnClickListener
{
  private ValidatePasswordNotRegisteredTask owner;

  DismissValidateNotRegisteredDialogListener(ValidatePasswordNotRegisteredTask paramValidatePasswordNotRegisteredTask)
  {
    this.owner = paramValidatePasswordNotRegisteredTask;
  }

  @Override
  public final void onClick(View paramView)
  {
    LoginValidatePasswordActivity.getDialog(this.owner.owner.activity).dismiss();
  }
}
