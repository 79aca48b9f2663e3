package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.login.activity.LoginActivity;

/**
 * Code field of the old code login: the login button is enabled while phone and code are valid.
 */
public final class CodeTextWatcher implements TextWatcher {

    private final LoginActivity activity;

    public CodeTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.getLoginButton(activity).setEnabled(LoginActivity.isInputValidFor(activity));
    }
}
