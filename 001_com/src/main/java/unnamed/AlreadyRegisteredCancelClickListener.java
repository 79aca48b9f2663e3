/*
 * Handles the cancel button of the already-registered prompt built by
 * AlreadyRegisteredDialogRunnable. It dismisses the register screen's pending dialog, which it
 * reaches through the runnable's result listener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.RegisterActivity;

final class AlreadyRegisteredCancelClickListener implements View.OnClickListener {

    private AlreadyRegisteredDialogRunnable parent;

    AlreadyRegisteredCancelClickListener(AlreadyRegisteredDialogRunnable parent) {
        this.parent = parent;
    }

    public final void onClick(View view) {
        RegisterActivity.getPendingDialog(this.parent.parent.activity).dismiss();
    }
}
