package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.login.activity.LoginActivity;

/**
 * Result of the login code request: a toast when it was sent; otherwise the error (-85 in a tip
 * dialog) and the send button is usable again.
 */
public final class SendCodeCallback implements IVolleyRequestResult {

    private final LoginActivity activity;

    public SendCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, final ErrorMessage errorMessage) {
        LoginActivity.setSendingCode(activity, false);
        if (LoginActivity.getHandler(activity) == null) {
            return;
        }
        if (isSuccess) {
            LoginActivity.getHandler(activity).obtainMessage(LoginActivity.HANDLER_MSG_TOAST, "验证码已发送").sendToTarget();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginActivity.stopCountdown(activity);
                LoginActivity.disableSendButton(activity);
                LoginActivity.getSendCodeButton(activity).setText("获取验证码");
                String msg = errorMessage == null ? "" : errorMessage.getErrorMsg();
                if (errorMessage != null && errorMessage.getErrorCode() == -85) {
                    LoginActivity.showTipDialog(activity, msg);
                } else if (LoginActivity.getHandler(activity) != null) {
                    LoginActivity.getHandler(activity).obtainMessage(LoginActivity.HANDLER_MSG_TOAST, msg).sendToTarget();
                }
            }
        });
    }
}
