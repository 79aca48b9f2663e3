/*
 * Recolors the set-password screen's submit button after every edit of the watched field. It uses
 * the red shape when LoginSetPasswordActivity.checkInputValid accepts the current input and the
 * white shape otherwise. Only afterTextChanged acts, so the check sees the final text of each
 * edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.R;
import com.evmebex.android.login.activity.LoginSetPasswordActivity;

public final class ConfirmPasswordTextWatcher implements TextWatcher {
    private LoginSetPasswordActivity activity;

    public ConfirmPasswordTextWatcher(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because the button state depends only on the text after the change.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }

    @Override
    public final void afterTextChanged(Editable e) {
        // getSubmitButton is used without a null check, so the button must exist before this
        // watcher is attached.
        if (LoginSetPasswordActivity.checkInputValid(this.activity)) {
            LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_red_shape);
        } else {
            LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_white_shape);
        }
    }

}
