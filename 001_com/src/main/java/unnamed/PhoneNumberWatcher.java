/*
 * Checks the phone number as it is typed on the validation screen and sets the clear icon and
 * submit button style to match. A number that passes isMobileNumLegalNew for the current country
 * code shows the icon and the normal background. Any other number hides the icon and shows the
 * gray background.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.login.activity.LoginValidatePhoneActivity;

public final class PhoneNumberWatcher implements TextWatcher {
    private LoginValidatePhoneActivity activity;

    public PhoneNumberWatcher(final LoginValidatePhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged acts; this callback and afterTextChanged are left empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // An empty or null stored country code is first filled from the country code text
            // view, so the check below has a code to test against.
            if (StringUtils.isEmptyOrNull(LoginValidatePhoneActivity.getCountryCode(this.activity)) && LoginValidatePhoneActivity.getCountryCodeText(this.activity) != null && LoginValidatePhoneActivity.getCountryCodeText(this.activity).getText() != null && LoginValidatePhoneActivity.getCountryCodeText(this.activity).getText().toString() != null) {
                LoginValidatePhoneActivity.setCountryCode(this.activity, LoginValidatePhoneActivity.getCountryCodeText(this.activity).getText().toString());
            }

            if (StringUtils.isMobileNumLegalNew(LoginValidatePhoneActivity.getCountryCode(this.activity), s.toString())) {
                LoginValidatePhoneActivity.getPhoneClearIcon(this.activity).setVisibility(View.VISIBLE);
                LoginValidatePhoneActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.sbn_login_bg);
            } else {
                LoginValidatePhoneActivity.getPhoneClearIcon(this.activity).setVisibility(View.GONE);
                LoginValidatePhoneActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.sbn_login_bg_gray);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
