/*
 * Click listener for the single button of the not-registered dialog built by
 * ShowNotRegisteredDialogTask. It follows the task's callback to the set-password activity and
 * dismisses that activity's current dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;

final class DismissNotRegisteredDialogListener
  implements View.OnClickListener
{
  private ShowNotRegisteredDialogTask owner;

  DismissNotRegisteredDialogListener(ShowNotRegisteredDialogTask paramShowNotRegisteredDialogTask)
  {
    this.owner = paramShowNotRegisteredDialogTask;
  }

  @Override
  public final void onClick(View paramView)
  {
    LoginSetPasswordActivity.getDialog(this.owner.owner.activity).dismiss();
  }
}
