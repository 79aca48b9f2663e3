/*
 * Handles the reply to a send-verification-code request on the set-password screen. When the main
 * handler exists it sends message 7 to the service handler, and it cancels and clears any pending
 * ForgetSendCodeService. It then branches on the error code and the success flag and drives the
 * screen through messages LoginPasswordMessageHandler handles: 4 for a dialog, 3 to focus the code
 * input and 1 for a toast.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.ForgetSendCodeService;
import com.evmebex.android.login.activity.LoginSetPasswordActivity;

public final class SendCodeResultCallback implements IVolleyRequestResult {
    final LoginSetPasswordActivity activity;

    public SendCodeResultCallback(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onRequestSuccess(boolean state, Object result,
			ErrorMessage errorMsg) {
		if (LoginSetPasswordActivity.getMainHandler(this.activity) != null) {
			LoginSetPasswordActivity.getServiceHandler(this.activity).sendEmptyMessage(7);
		}
		if (LoginSetPasswordActivity.getSendCodeService(this.activity) != null) {
			LoginSetPasswordActivity.getSendCodeService(this.activity).cancel();
			LoginSetPasswordActivity.clearSendCodeService(this.activity, (ForgetSendCodeService) null);
		}
		// errorMsg is dereferenced here on every path, so it must not be null.
		int errorCode = errorMsg.getErrorCode();
		// Code -85 wins over the success flag: the countdown stops, the send button resets,
		// errorMsg's text is shown as a dialog and nothing else runs.
		if (errorCode == -85) {
			LoginSetPasswordActivity.cancelCountdown(this.activity);
			LoginSetPasswordActivity.resetSendButton(this.activity);
			if (LoginSetPasswordActivity.getHandler(this.activity) != null) {
				LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(4, errorMsg.getErrorMsg()).sendToTarget();
			}
			return;
		}
		if (LoginSetPasswordActivity.getHandler(this.activity) != null) {
			// The focus request is delayed 100 ms and is sent on success and on every failure
			// other than -85.
			LoginSetPasswordActivity.getHandler(this.activity).sendEmptyMessageDelayed(3, 100);
		}
		if (state) {
			// A success toast appears only for errorCode 0; other codes with state true show
			// nothing more.
			if (errorCode == 0 && LoginSetPasswordActivity.getHandler(this.activity) != null) {
				LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(1, "验证码已成功发送，请注意查收").sendToTarget();
			}
			return;
		}
		// On failure the countdown stops and the button gets its default label back before the
		// error is reported.
		LoginSetPasswordActivity.cancelCountdown(this.activity);
		LoginSetPasswordActivity.resetSendButton(this.activity);
		LoginSetPasswordActivity.getSendCodeButton(this.activity).setText(this.activity.getString(R.string.send_code_text));
		// Code -7 builds a dialog on the UI thread through ShowUnregisteredDialogTask; any other
		// code toasts the server's message.
		if (errorCode == -7) {
			this.activity.runOnUiThread(new ShowUnregisteredDialogTask(this));
		} else if (LoginSetPasswordActivity.getHandler(this.activity) != null) {
			LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(1, errorMsg.getErrorMsg()).sendToTarget();
		}
	}

}
