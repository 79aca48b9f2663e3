/*
 * UI-thread task queued by ForgetPasswordResultCallback for error code -7. It dismisses and drops
 * any showing dialog, then builds a titled confirm dialog with the fixed not-registered message
 * and one button whose listener dismisses it. The new dialog is stored as the activity's dialog.
 */
package unnamed;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;

final class ShowNotRegisteredDialogTask
  implements Runnable
{
  final ForgetPasswordResultCallback owner;

  ShowNotRegisteredDialogTask(ForgetPasswordResultCallback paramForgetPasswordResultCallback)
  {
    this.owner = paramForgetPasswordResultCallback;
  }

  @Override
  public final void run()
  {
    if ((LoginSetPasswordActivity.getDialog(this.owner.activity) != null) && (LoginSetPasswordActivity.getDialog(this.owner.activity).isShowing()))
    {
      LoginSetPasswordActivity.getDialog(this.owner.activity).dismiss();
      LoginSetPasswordActivity.setDialog(this.owner.activity, null);
    }
    LoginSetPasswordActivity.setDialog(this.owner.activity, new ConfirmDialog.DialogBuilder(this.owner.activity).setTitle("提示").setMessage("手机号没有注册，请先注册或检查手机号是否正确").setSingleButton("确定", new DismissNotRegisteredDialogListener(this)).create());
  }
}
