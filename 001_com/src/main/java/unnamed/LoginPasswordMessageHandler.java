/*
 * Handles UI messages for the set-password screen, switching on msg.what. The codes cover toasts,
 * the send-code countdown label, focusing the code input, dialogs, button colors driven by the
 * phone, password and code checks, and showing or hiding the logo and bottom views. It reaches the
 * activity's views only through LoginSetPasswordActivity's static accessors and checks most of
 * them for null first. It always returns false, so the Handler's own handleMessage runs after it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.LoginSetPasswordActivity;

public final class LoginPasswordMessageHandler implements Handler.Callback {
    private LoginSetPasswordActivity activity;

    public LoginPasswordMessageHandler(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 shows msg.obj as toast text and ignores a null obj.
            case 1:
                if (msg.obj != null) {
                    ToastUtil.show(this.activity, msg.obj + "");
                }
                break;
            case 2:
                if (!(msg == null || LoginSetPasswordActivity.getSendCodeButton(this.activity) == null)) {
                    // arg1 holds the seconds left. For example, 42 shows "重新发送42S" on a white
                    // button, while 0 or less stops the countdown and restores the send button and
                    // its default label.
                    int leaveTime = msg.arg1;
                    if (leaveTime <= 0) {
                        LoginSetPasswordActivity.cancelCountdown(this.activity);
                        LoginSetPasswordActivity.resetSendButton(this.activity);
                        LoginSetPasswordActivity.getSendCodeButton(this.activity).setText(this.activity.getString(R.string.send_code_text));
                        break;
                    } else {
                        String text = "重新发送" + leaveTime + "S";
                        LoginSetPasswordActivity.getSendCodeButton(this.activity).setText(text);
                        LoginSetPasswordActivity.getSendCodeButton(this.activity).setBackgroundResource(R.drawable.btn_white_shape);
                        break;
                    }
                }
                break;
            case 3:
                // Focuses and shows the keyboard only when the keyboard is reported visible and
                // the views exist.
                if (!(LoginSetPasswordActivity.getInputMethodManager(this.activity) == null || !LoginSetPasswordActivity.isKeyboardVisible(this.activity) || LoginSetPasswordActivity.getCodeInput(this.activity) == null)) {
                    LoginSetPasswordActivity.getCodeInput(this.activity).requestFocus();
                    LoginSetPasswordActivity.getInputMethodManager(this.activity).showSoftInput(LoginSetPasswordActivity.getCodeInput(this.activity), InputMethodManager.SHOW_IMPLICIT);
                    break;
                }
                break;
            case 4:
                // With a null obj, code 4 falls through into case 5, whose own null check then
                // does nothing.
                if (msg.obj != null) {
                    LoginSetPasswordActivity.showDialog(this.activity, msg.obj + "");
                    break;
                }
            case 5:
                if (msg.obj != null) {
                    // msg.obj's text and the activity's phone number go to isMobileNumLegalNew.
                    // When the check fails, the submit button turns white and
                    // applySendButtonCounting runs, but only if no countdown timer exists.
                    if (!StringUtils.isMobileNumLegalNew(msg.obj.toString(), LoginSetPasswordActivity.getPhoneNumber(this.activity))) {
                        LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_white_shape);
                        if (LoginSetPasswordActivity.getCountdownTimer(this.activity) == null) {
                            LoginSetPasswordActivity.applySendButtonCounting(this.activity);
                            break;
                        }
                    } else {
                        // When the check passes and no countdown is running, the send button is
                        // reset only if the password text passes isPasswordLegal.
                        if (LoginSetPasswordActivity.getCountdownTimer(this.activity) == null && LoginSetPasswordActivity.getPasswordInput(this.activity) != null) {
                            if (StringUtils.isPasswordLegal(LoginSetPasswordActivity.getPasswordInput(this.activity).getText().toString())) {
                                LoginSetPasswordActivity.resetSendButton(this.activity);
                            }
                        }
                        // The submit button turns red only when both inputs exist, the password is
                        // legal and the code is non-empty; every other outcome turns it white.
                        if (LoginSetPasswordActivity.getPasswordInput(this.activity) == null || LoginSetPasswordActivity.getCodeInput(this.activity) == null) {
                            if (LoginSetPasswordActivity.getSubmitButton(this.activity) != null) {
                                LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_white_shape);
                                break;
                            }
                        } else if (!StringUtils.isPasswordLegal(LoginSetPasswordActivity.getPasswordInput(this.activity).getText().toString()) || StringUtils.isEmptyOrNull(LoginSetPasswordActivity.getCodeInput(this.activity).getText().toString())) {
                            if (LoginSetPasswordActivity.getSubmitButton(this.activity) != null) {
                                LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_white_shape);
                                break;
                            }
                        } else if (LoginSetPasswordActivity.getSubmitButton(this.activity) != null) {
                            LoginSetPasswordActivity.getSubmitButton(this.activity).setBackgroundResource(R.drawable.btn_red_shape);
                            break;
                        }
                    }
                }
                break;
            case 6:
                // Codes 6 and 7 match those posted by KeyboardVisibilityListener. Code 6 shows the
                // logo and bottom views and code 7 hides them, with each view checked for null
                // separately.
                if (LoginSetPasswordActivity.getLogoView(this.activity) != null) {
                    LoginSetPasswordActivity.getLogoView(this.activity).setVisibility(View.VISIBLE);
                }
                if (LoginSetPasswordActivity.getBottomView(this.activity) != null) {
                    LoginSetPasswordActivity.getBottomView(this.activity).setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 7:
                if (LoginSetPasswordActivity.getLogoView(this.activity) != null) {
                    LoginSetPasswordActivity.getLogoView(this.activity).setVisibility(View.GONE);
                }
                if (LoginSetPasswordActivity.getBottomView(this.activity) != null) {
                    LoginSetPasswordActivity.getBottomView(this.activity).setVisibility(View.GONE);
                    break;
                }
                break;
        }
        return false;
    }
}
