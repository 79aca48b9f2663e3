/*
 * Handles the single button of the phone-not-registered dialog built by
 * PhoneNotRegisteredRunnable. It dismisses the validate-phone screen's alert dialog, which it
 * reaches through the runnable's result listener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePhoneActivity;

final class PhoneNotRegisteredDismissListener implements View.OnClickListener {

    private PhoneNotRegisteredRunnable parent;

    PhoneNotRegisteredDismissListener(PhoneNotRegisteredRunnable parent) {
        this.parent = parent;
    }

    public final void onClick(View view) {
        LoginValidatePhoneActivity.getAlertDialog(this.parent.parent.activity).dismiss();
    }
}
