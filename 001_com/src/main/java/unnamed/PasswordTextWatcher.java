/*
 * Recolors the set-password screen's submit button after each edit of the password field. It uses
 * red when LoginSetPasswordActivity.checkInputValid passes and white otherwise, so the button's
 * color follows whether the form is complete.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.R;
import com.evmebex.android.login.activity.LoginSetPasswordActivity;

public final class PasswordTextWatcher implements TextWatcher {
    private LoginSetPasswordActivity activity;

    public PasswordTextWatcher(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Unused, because only the text after the edit matters.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }

    @Override
    public final void afterTextChanged(Editable e) {
        // The submit button is dereferenced directly, so it must already exist when this watcher
        // fires.
        if (LoginSetPasswordActivity.checkInputValid(this.activity)) {
            LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_red_shape);
        } else {
            LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_white_shape);
        }
    }

}
