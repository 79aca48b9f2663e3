/*
 * Click listener that walks from its ShowUnregisteredDialogTask to that task's callback activity
 * and dismisses the set-password activity's current dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;

final class DismissSetPasswordDialogListener
  implements View.OnClickListener
{
  private ShowUnregisteredDialogTask host;

  DismissSetPasswordDialogListener(ShowUnregisteredDialogTask paramShowUnregisteredDialogTask)
  {
    this.host = paramShowUnregisteredDialogTask;
  }

  @Override
  public final void onClick(View paramView)
  {
    LoginSetPasswordActivity.getDialog(this.host.callback.activity).dismiss();
  }
}
