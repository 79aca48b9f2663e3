/*
 * Text watcher that sets the submit button background after each edit to a watched field, using
 * RegisterActivity.isFormValid to choose enabled or disabled. Only the background resource
 * changes; the button's enabled state is not touched. A null submit button is skipped without
 * error.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.R;
import com.evmebex.android.login.activity.RegisterActivity;

public final class RegisterSubmitStateWatcher implements TextWatcher {
    private RegisterActivity activity;

    public RegisterSubmitStateWatcher(RegisterActivity activity) {
        this.activity = activity;
    }
    public final void afterTextChanged(Editable editable) {
        if(RegisterActivity.isFormValid(this.activity)) {
            if(RegisterActivity.getSubmitButton(this.activity) != null) {
                RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_enabled_bg);
            }
        } else {
            if(RegisterActivity.getSubmitButton(this.activity) != null) {
                RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_disabled_bg);
            }
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
