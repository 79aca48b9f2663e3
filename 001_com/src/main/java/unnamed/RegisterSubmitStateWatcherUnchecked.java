/*
 * Text watcher that sets the submit button background after each edit, choosing enabled or
 * disabled from RegisterActivity.isFormValid. Unlike RegisterSubmitStateWatcher it calls the
 * submit button without a null check, so it must only be attached once that button exists.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.R;
import com.evmebex.android.login.activity.RegisterActivity;

public final class RegisterSubmitStateWatcherUnchecked implements TextWatcher {

    private RegisterActivity activity;

    public RegisterSubmitStateWatcherUnchecked(RegisterActivity activity) {
        this.activity = activity;
    }
    public final void afterTextChanged(Editable editable) {
        if(RegisterActivity.isFormValid(this.activity)) {
            RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_enabled_bg);
        } else {
            RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_disabled_bg);
        }
    }

    public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }

    public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

    }
}
