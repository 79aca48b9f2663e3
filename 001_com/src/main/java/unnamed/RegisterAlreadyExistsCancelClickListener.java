/*
 * Handles the cancel button of the prompt built by RegisterAlreadyExistsRunnable. It dismisses the
 * register screen's pending dialog and leaves the user on the registration form.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.RegisterActivity;

final class RegisterAlreadyExistsCancelClickListener implements View.OnClickListener {

    private RegisterAlreadyExistsRunnable parent;

    RegisterAlreadyExistsCancelClickListener(RegisterAlreadyExistsRunnable parent) {
        this.parent = parent;
    }

    public final void onClick(View view) {
        RegisterActivity.getPendingDialog(this.parent.parent.activity).dismiss();
    }
}
