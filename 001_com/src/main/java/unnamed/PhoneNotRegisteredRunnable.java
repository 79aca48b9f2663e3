/*
 * Runs on the UI thread when phone validation reports the number is not registered. It dismisses
 * and clears any alert dialog already showing on the validate-phone screen. It then builds a
 * single-button dialog telling the user to register first or check the number, and stores it as
 * the screen's alert dialog.
 */
package unnamed;

import com.evmebex.android.login.activity.LoginValidatePhoneActivity;
import com.evmebex.android.widget.CommonDialog;

final class PhoneNotRegisteredRunnable implements Runnable {

    final ValidatePhoneResultListener parent;

    PhoneNotRegisteredRunnable(ValidatePhoneResultListener parent) {
        this.parent = parent;
    }

    public final void run() {
        if(LoginValidatePhoneActivity.getAlertDialog(this.parent.activity) != null && LoginValidatePhoneActivity.getAlertDialog(this.parent.activity).isShowing()) {
            LoginValidatePhoneActivity.getAlertDialog(this.parent.activity).dismiss();
            LoginValidatePhoneActivity.setAlertDialog(this.parent.activity, (CommonDialog)null);
        }

        LoginValidatePhoneActivity.setAlertDialog(this.parent.activity, new CommonDialog.DialogBuilder(this.parent.activity)
                .setTitle("提示")
                .setMessage("手机号没有注册，请先注册或检查手机号是否正确")
                .setSingleButton("确定", new PhoneNotRegisteredDismissListener(this))
                .create());
    }
}
