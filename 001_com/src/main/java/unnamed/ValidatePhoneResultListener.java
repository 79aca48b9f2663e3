/*
 * Result callback for the phone-validation request on the login screen. It first runs
 * loginAndInitHuanXin, passes the result to resetDialogShowing, and posts what 7 to the message
 * handler. With success and error code 0, an Integer result of 1 opens the set-password screen in
 * no-password mode. A result of 2 opens the password screen, and any other value toasts the error
 * text. Error code -7 shows the not-registered dialog and -85 posts what 5 with the error text.
 * Other failures toast the error text.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.login.activity.LoginSetPasswordActivity;
import com.evmebex.android.login.activity.LoginValidatePasswordActivity;
import com.evmebex.android.login.activity.LoginValidatePhoneActivity;

public final class ValidatePhoneResultListener implements IVolleyRequestResult {

    final LoginValidatePhoneActivity activity;

    public ValidatePhoneResultListener(LoginValidatePhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onRequestSuccess(boolean success, Object object, ErrorMessage errorMessage) {
        boolean hasLogin = LoginValidatePhoneActivity.loginAndInitHuanXin();
        LoginValidatePhoneActivity.resetDialogShowing(activity, hasLogin);
        
        if(LoginValidatePhoneActivity.getUiHandler(activity) != null) {
        	LoginValidatePhoneActivity.getMessageHandler(activity).sendEmptyMessage(7);
        }
        // Defaulting to -1 when errorMessage is null matches none of the handled codes. It leads
        // to the final branch, which then posts nothing.
        int errorCode = -1;
        if(errorMessage != null) {
            errorCode = errorMessage.getErrorCode();
        }

        if(success && errorCode == 0) {
            // On success, a null or non-Integer result does nothing further.
            if (null != object && object instanceof Integer) {
                int result = (Integer) object;

                // Example: result 1 sends countryCode, phoneNumber and login_no_pwd = true to the
                // set-password screen. Result 2 sends only countryCode and phoneNumber to the
                // password screen.
                if (result == 1) {
                    Intent intent = new Intent(this.activity,
                            LoginSetPasswordActivity.class);
                    intent.putExtra("countryCode", LoginValidatePhoneActivity.getCountryCode(this.activity));
                    intent.putExtra("phoneNumber", LoginValidatePhoneActivity.getPhoneNumber(this.activity));
                    intent.putExtra("login_no_pwd", true);
                    this.activity.startActivity(intent);
                } else if (result == 2) {
                    Intent intent = new Intent(this.activity,
                            LoginValidatePasswordActivity.class);
                    intent.putExtra("countryCode", LoginValidatePhoneActivity.getCountryCode(this.activity));
                    intent.putExtra("phoneNumber", LoginValidatePhoneActivity.getPhoneNumber(this.activity));
                    this.activity.startActivity(intent);
                } else {
                    if (LoginValidatePhoneActivity.getHandler(this.activity) != null && errorMessage != null && errorMessage.getErrorMsg() != null) {
                        Message message = LoginValidatePhoneActivity.getHandler(this.activity).obtainMessage(1, errorMessage.getErrorMsg());
                        message.sendToTarget();
                    }
                }
            }
        } else if(errorCode == -7) {
            // The not-registered dialog is built through runOnUiThread so its views are created on
            // the UI thread.
            this.activity.runOnUiThread(new PhoneNotRegisteredRunnable(this));
        } else if(errorCode == -85) {
        	// -85 posts message what 5 instead of the toast message 1, so the handler shows this
        	// error in its own way.
        	if(LoginValidatePhoneActivity.getHandler(this.activity) != null) {
        		Message message = LoginValidatePhoneActivity.getHandler(this.activity).obtainMessage(5, errorMessage.getErrorMsg());
	        	message.sendToTarget();
	        }
        	
        } else { 
        	if (LoginValidatePhoneActivity.getHandler(this.activity) != null && errorMessage != null && errorMessage.getErrorMsg() != null) {
                Message message = LoginValidatePhoneActivity.getHandler(this.activity).obtainMessage(1, errorMessage.getErrorMsg());
                message.sendToTarget();
            }
        }

    }
}
