/*
 * Handler callback that applies register-screen UI updates, chosen by message.what. Case 1 shows
 * obj as a toast, 2 updates the send-code button from the countdown in arg1, and 3 focuses the
 * verification code field and shows the keyboard. Case 4 shows obj in an error dialog, and 5
 * applies a newly selected country code. Other values do nothing. Every case returns false, so the
 * Handler's own handleMessage still runs afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.RegisterActivity;

public final class RegisterMessageHandler implements Handler.Callback {

    private RegisterActivity activity;

    public RegisterMessageHandler(RegisterActivity activity) {
        this.activity = activity;
    }
    public final boolean handleMessage(Message message) {
        switch(message.what) {
            case 1: // 显示toast
                // obj becomes text through string concatenation, so any object type works; a null
                // obj shows nothing.
                if(message.obj != null) {
                    ToastUtil.show(this.activity, message.obj + "");
                }
                break;
            case 2: // 更新发送验证码按钮
                if(message != null && RegisterActivity.getSendCodeButton(this.activity) != null) {
                    int retryRemain = message.arg1;
                    // Example: arg1 = 45 gives the label 重新发送45S with the disabled background.
                    // Once arg1 is 0 or below, the countdown is cancelled and the label goes back
                    // to the send-code string resource.
                    if(retryRemain > 0) {
                        String buttonText = "重新发送" + retryRemain + "S";
                        RegisterActivity.getSendCodeButton(this.activity).setText(buttonText);
                        RegisterActivity.getSendCodeButton(this.activity).setBackgroundResource(R.drawable.login_btn_disabled_bg);
                    } else {
                        RegisterActivity.cancelCountdown(this.activity );
                        RegisterActivity.setSendCodeBackgroundDisabled(this.activity );
                        RegisterActivity.getSendCodeButton(this.activity ).setText(this.activity.getString(R.string.send_verification_code_txt));
                    }
                }
                break;
            case 3: // 弹出输入法
                // The keyboard is only requested when the input method manager and verification
                // field exist and isKeyboardVisible reports true; otherwise the message does
                // nothing.
                if(RegisterActivity.getInputMethodManager(this.activity) != null && RegisterActivity.isKeyboardVisible(this.activity) && RegisterActivity.getVerifyCodeInput(this.activity) != null) {
                    RegisterActivity.getVerifyCodeInput(this.activity).requestFocus();
                    RegisterActivity.getInputMethodManager(this.activity).showSoftInput(RegisterActivity.getVerifyCodeInput(this.activity), InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case 4: // 显示错误信息对话框
                if(message.obj != null) {
                    RegisterActivity.showErrorDialog(this.activity, message.obj + "");
                }
                break;
            case 5: // 选择国家区号
                if(message.obj != null) {
                    String selectedCode = message.obj.toString();
                    // The bottom divider is shown only for +86, compared ignoring case. Any other
                    // code hides it with INVISIBLE, so the divider keeps its layout space.
                    if(selectedCode.equalsIgnoreCase("+86")) {
                        RegisterActivity.getBottomDivider(this.activity).setVisibility(View.VISIBLE);
                    } else {
                        RegisterActivity.getBottomDivider(this.activity).setVisibility(View.INVISIBLE);
                    }

                    // The current phone text is re-checked against the newly chosen code, since
                    // the same digits can pass for one country and fail for another. The checks
                    // follow the same steps as RegisterPhoneTextWatcher.
                    if(RegisterActivity.getPhoneInput(this.activity) != null && RegisterActivity.getPhoneInput(this.activity).getText() != null && RegisterActivity.getPhoneInput(this.activity).getText().toString() != null) {
                        if(StringUtils.isMobileNumLegalNew(message.obj.toString(), RegisterActivity.getPhoneInput(this.activity).getText().toString())) {
                            RegisterActivity.getPhoneClearIcon(this.activity).setVisibility(View.VISIBLE);
                            // The send-code background changes only when no countdown timer exists
                            // and the password is legal, so a running countdown keeps its display.
                            if(RegisterActivity.getCountdownTimer(this.activity) == null && RegisterActivity.getPasswordInput(this.activity) != null && StringUtils.isPasswordLegal(RegisterActivity.getPasswordInput(this.activity).getText().toString())) {
                                RegisterActivity.setSendCodeBackgroundDisabled(this.activity);
                            }

                            // With a valid number, submit gets the enabled background only if the
                            // password is legal and the verification code field is non-empty.
                            // Otherwise it gets the disabled one.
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
                            // An invalid number hides the clear icon and disables submit. The
                            // send-code background is refreshed only when no countdown timer
                            // exists.
                            RegisterActivity.getPhoneClearIcon(this.activity).setVisibility(View.GONE);
                            RegisterActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.login_btn_disabled_bg);
                            if(RegisterActivity.getCountdownTimer(this.activity) == null)  {
                                RegisterActivity.refreshSendCodeBackground(this.activity);
                            }
                        }
                    }

                    // The country code label is updated last, whether or not the phone input was
                    // checked.
                    if(RegisterActivity.getCountryCodeText(this.activity) != null) {
                        RegisterActivity.getCountryCodeText(this.activity).setText(message.obj.toString());
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }
}
