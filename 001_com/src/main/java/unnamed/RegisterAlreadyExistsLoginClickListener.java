/*
 * Handles the confirm button of the already-registered prompt shown after a failed registration.
 * It dismisses the pending dialog and opens the phone-validation login screen, passing no country
 * code or phone number.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePhoneActivity;
import com.evmebex.android.login.activity.RegisterActivity;

final class RegisterAlreadyExistsLoginClickListener implements View.OnClickListener {

    private RegisterAlreadyExistsRunnable parent;

    RegisterAlreadyExistsLoginClickListener(RegisterAlreadyExistsRunnable parent) {
        this.parent = parent;
    }

    public final void onClick(View view) {
        RegisterActivity.getPendingDialog(this.parent.parent.activity).dismiss();
        Intent intent = new Intent(this.parent.parent.activity,
                LoginValidatePhoneActivity.class);
        this.parent.parent.activity.startActivity(intent);
    }
}
