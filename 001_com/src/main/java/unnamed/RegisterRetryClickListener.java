/*
 * Click listener that closes the register screen's dialog when it is showing. Whether or not a
 * dialog was open, it then clears the activity's dialog-showing flag by passing false to
 * resetDialogShowing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.RegisterActivity;

public final class RegisterRetryClickListener implements View.OnClickListener {

    private RegisterActivity activity;

    public RegisterRetryClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(RegisterActivity.getDialog(this.activity) != null && RegisterActivity.getNoticeDialog(this.activity).isShowing()) {
            RegisterActivity.getAlertDialog(this.activity).dismiss();
        }
        RegisterActivity.resetDialogShowing(this.activity, false);
    }
}
