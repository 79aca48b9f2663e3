/*
 * UI-thread task queued by ValidatePasswordResultCallback for error code -7. It first dismisses
 * and clears a showing dialog so two dialogs are not stacked. Then it builds a one-button confirm
 * dialog with a fixed title and not-registered message and stores it as the activity's dialog.
 */
package unnamed;

import com.evmebex.android.login.activity.LoginValidatePasswordActivity;

final class ValidatePasswordNotRegisteredTask
  implements Runnable
{
  final ValidatePasswordResultCallback owner;

  ValidatePasswordNotRegisteredTask(ValidatePasswordResultCallback paramValidatePasswordResultCallback)
  {
    this.owner = paramValidatePasswordResultCallback;
  }

  @Override
  public final void run()
  {
    if ((LoginValidatePasswordActivity.getDialog(this.owner.activity) != null) && (LoginValidatePasswordActivity.getDialog(this.owner.activity).isShowing()))
    {
      LoginValidatePasswordActivity.getDialog(this.owner.activity).dismiss();
      LoginValidatePasswordActivity.setDialog(this.owner.activity, null);
    }
    LoginValidatePasswordActivity.setDialog(this.owner.activity, new ConfirmDialog.DialogBuilder(this.owner.activity).setTitle("提示").setMessage("手机号没有注册，请先注册或检查手机号是否正确").setSingleButton("确定", new DismissValidateNotRegisteredDialogListener(this)).create());
  }
}
