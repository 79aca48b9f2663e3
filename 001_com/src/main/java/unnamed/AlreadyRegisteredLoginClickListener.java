/*
 * Handles the confirm button of the already-registered prompt: it dismisses the pending dialog and
 * opens the phone-validation login screen. The phone input may be non-null with text and a country
 * code may be set. In that case both go along as the countryCode and phoneNumber extras, so the
 * login screen receives the number the user typed. Otherwise the screen opens with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.login.activity.LoginValidatePhoneActivity;
import com.evmebex.android.login.activity.RegisterActivity;

final class AlreadyRegisteredLoginClickListener implements View.OnClickListener {

    private AlreadyRegisteredDialogRunnable parent;

    AlreadyRegisteredLoginClickListener(AlreadyRegisteredDialogRunnable parent) {
        this.parent = parent;
    }

    public final void onClick(View view) {
        RegisterActivity.getPendingDialog(this.parent.parent.activity).dismiss();
        Intent intent = new Intent(this.parent.parent.activity,
                LoginValidatePhoneActivity.class);

        // If the phone field or its text is null, or the country code is null or empty, neither
        // extra is added.
        if(RegisterActivity.getPhoneInput(this.parent.parent.activity) != null && RegisterActivity.getPhoneInput(this.parent.parent.activity).getText() != null && !StringUtils.isEmptyOrNull(RegisterActivity.getCountryCode(this.parent.parent.activity))) {
            intent.putExtra("countryCode", RegisterActivity.getCountryCode(this.parent.parent.activity));
            intent.putExtra("phoneNumber", RegisterActivity.getPhoneInput(this.parent.parent.activity).getText().toString());
        }
        this.parent.parent.activity.startActivity(intent);
    }
}
