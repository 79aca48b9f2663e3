/*
 * Runs on the UI thread for SendCodeResultCallback. It dismisses and forgets any dialog the
 * activity is currently showing, then builds a new dialog titled "提示" with the not-registered
 * message and one "确定" button, and stores it as the activity's dialog. The old dialog is dismissed
 * before it is replaced, so the stored reference never points to a dialog that is left showing.
 */
package unnamed;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;
import com.evmebex.android.widget.CommonDialog;

final class ShowUnregisteredDialogTask implements Runnable {
    final SendCodeResultCallback callback;

    ShowUnregisteredDialogTask(SendCodeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (LoginSetPasswordActivity.getDialog(this.callback.activity) != null && LoginSetPasswordActivity.getDialog(this.callback.activity).isShowing()) {
            LoginSetPasswordActivity.getDialog(this.callback.activity).dismiss();
            LoginSetPasswordActivity.setDialog(this.callback.activity, (CommonDialog) null);
        }
        CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder(this.callback.activity);
        dialogBuilder.setTitle("提示").setMessage("手机号没有注册，请先注册或检查手机号是否正确").setSingleButton("确定", new DismissSetPasswordDialogListener(this));
        LoginSetPasswordActivity.setDialog(this.callback.activity, dialogBuilder.create());
    }
}
