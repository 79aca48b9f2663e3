/*
 * Text watcher on the register phone field that re-evaluates the form on every change. If no
 * country code is stored, it takes one from the code label. It then checks the typed number
 * against that code and sets the clear icon, send-code background and submit background. Only
 * onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.login.activity.RegisterActivity;

public final class RegisterPhoneTextWatcher implements TextWatcher {

    private RegisterActivity activity;

    public RegisterPhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }
    public final void afterTextChanged(Editable editable) {

    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if(charSequence != null) {
            // The stored code is taken from the label only while it is null or empty, so a code
            // that is already stored is never overwritten here.
            if(StringUtils.isEmptyOrNull(RegisterActivity.getCountryCode(this.activity)) && RegisterActivity.getCountryCodeText(this.activity) != null && RegisterActivity.getCountryCodeText(this.activity).getText() != null && RegisterActivity.getCountryCodeText(this.activity).getText().toString() != null) {
                RegisterActivity.setCountryCode(this.activity, RegisterActivity.getCountryCodeText(this.activity).getText().toString());
            }

            if(StringUtils.isMobileNumLegalNew(RegisterActivity.getCountryCode(this.activity), charSequence.toString())) {
                RegisterActivity.getPhoneClearIcon(this.activity).setVisibility(View.VISIBLE);
                // While a countdown timer exists the send-code background is left alone, so the
                // countdown display is not replaced.
                if(RegisterActivity.getCountdownTimer(this.activity) == null) {
                    RegisterActivity.setSendCodeBackgroundDisabled(this.activity );
                }

                // Example: a valid number with a legal password and a typed verification code
                // gives the enabled submit background. If any of the three fails, the disabled
                // background is set instead.
                if(RegisterActivity.getPasswordInput(this.activity) != null && RegisterActivity.getVerifyCodeInput(this.activity) != null && StringUtils.isPasswordLegal(RegisterActivity.getPasswordInput(this.activity).getText().toString()) && !StringUtils.isEmptyOrNull(RegisterActivity.getVerifyCodeInput(this.activity).getText().toString())) {
                    if(RegisterActivity.getSubmitButton(this.activity) != null) {
                        RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_enabled_bg);
                    }
                } else {
                    if(RegisterActivity.getSubmitButton(this.activity) != null) {
                        RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_disabled_bg);
                    }
                }
            } else {
                // An invalid number hides the clear icon, disables submit and refreshes the
                // send-code background without checking for a countdown timer.
                RegisterActivity.getPhoneClearIcon(this.activity).setVisibility(View.GONE);
                RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_disabled_bg);
                RegisterActivity.refreshSendCodeBackground(this.activity);
            }
        }
    }
}
