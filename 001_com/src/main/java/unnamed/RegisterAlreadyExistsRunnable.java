/*
 * Runs on the UI thread when the register request fails with error code -4. It dismisses and
 * clears any pending dialog that is still showing. It then builds a cancel/confirm dialog asking
 * whether to log in with the already-registered number and stores it on the activity.
 */
package unnamed;

import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.widget.CommonDialog;

final class RegisterAlreadyExistsRunnable implements Runnable {

    final RegisterResultListener parent;

    RegisterAlreadyExistsRunnable(final RegisterResultListener parent) {
        this.parent = parent;
    }

    public final void run() {
        final RegisterActivity activity = this.parent.activity;

        // Clearing the old dialog first stops it from staying visible under the new prompt.
        if(RegisterActivity.getPendingDialog(activity) != null && RegisterActivity.getPendingDialog(activity).isShowing()) {
            RegisterActivity.getPendingDialog(activity).dismiss();
            RegisterActivity.setDialog(activity, (CommonDialog)null);
        }

        RegisterActivity.setDialog(activity, new CommonDialog.DialogBuilder(activity)
                .setTitle("提示")
                .setMessage("该手机号已经注册，是否直接登录？")
                .setLeftButton("取消", new RegisterAlreadyExistsCancelClickListener(this))
                .setRightButton("确定", new RegisterAlreadyExistsLoginClickListener(this))
                .create());
    }
}
