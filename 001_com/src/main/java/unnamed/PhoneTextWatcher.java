package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.login.activity.LoginActivity;

/**
 * Phone field of the old code login: the clear button shows while there is text, the send button
 * becomes usable for a legal number (unless a countdown runs) and the login button follows the
 * input check.
 */
public final class PhoneTextWatcher implements TextWatcher {

    private final LoginActivity activity;

    public PhoneTextWatcher(LoginActivity activity) {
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
        String phone = s == null ? "" : s.toString();
        LoginActivity.getPhoneClearButton(activity).setVisibility(phone.length() > 0 ? View.VISIBLE : View.GONE);
        if (LoginActivity.getCountdownTimer(activity) == null) {
            if (StringUtils.isMobileNumLegal(phone)) {
                LoginActivity.disableSendButton(activity);
            } else {
                LoginActivity.resetSendButtonFor(activity);
            }
        }
        LoginActivity.getLoginButton(activity).setEnabled(LoginActivity.isInputValidFor(activity));
    }
}
