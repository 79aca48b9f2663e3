/*
 * Click listener on the login phone screen that dismisses the error dialog when it exists and is
 * showing. Whether or not a dialog was open, it then clears the dialog-showing flag by passing
 * false.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePhoneActivity;

public final class ValidatePhoneRetryClickListener implements View.OnClickListener {

    private LoginValidatePhoneActivity activity;

    public ValidatePhoneRetryClickListener(LoginValidatePhoneActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View view) {
        if(LoginValidatePhoneActivity.getErrorDialog(this.activity) != null && LoginValidatePhoneActivity.getErrorDialog(this.activity).isShowing()) {
            LoginValidatePhoneActivity.getErrorDialog(this.activity).dismiss();
        }

        LoginValidatePhoneActivity.resetDialogShowing(this.activity, false);
    }
}
