/*
 * Result callback for the send-verification-code request. It posts what 7 to the message handler,
 * cancels the send-code request and posts what 3 after 100 ms. On success with error code 0 it
 * toasts a text-sent or voice-call notice, chosen by voiceMode. On failure it stops the countdown
 * and restores the send-code label. It then raises the already-registered prompt for code -4, or
 * toasts the error text for any other code.
 */
package unnamed;

import android.os.Message;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.login.activity.RegisterActivity;

public final class SendCodeResultListener implements IVolleyRequestResult {
	final RegisterActivity activity;
	/**
	 * voiceMode 0 picks the text-message notice; any other value picks the voice-code notice.
	 */
	private int voiceMode;

	public SendCodeResultListener(RegisterActivity activity, int voiceMode) {
		this.activity = activity;
		this.voiceMode = voiceMode;
	}

    public final void onRequestSuccess(boolean success, Object object, IVolleyRequestResult.ErrorMessage errorMessage) {
        if (RegisterActivity.getUiHandler(activity) != null) {
            RegisterActivity.getMessageHandler(activity).sendEmptyMessage(7);
        }

        RegisterActivity.cancelRequest(activity, RegisterActivity.getSendCodeService(activity));
        if (RegisterActivity.getHandler(activity) != null) {
            RegisterActivity.getHandler(activity).sendEmptyMessageDelayed(3, 100);
        }

        // errorMessage is read without a null check, so every caller must pass one.
        int size = errorMessage.getErrorCode();

        if(success) {
			if (size == 0
					&& null != RegisterActivity.getHandler(activity)) {
				if (voiceMode == 0) {
					Message message = RegisterActivity
							.getHandler(activity)
							.obtainMessage(1,
									"验证码已成功发送，请注意查收");
					message.sendToTarget();
				} else {
					Message message = RegisterActivity
							.getHandler(activity)
							.obtainMessage(1,
									"正在为您发送语音验证码，请稍候");
					message.sendToTarget();
				}

			}
		} else {
			RegisterActivity.cancelCountdown(activity);
			RegisterActivity.setSendCodeBackgroundDisabled(activity);
			RegisterActivity.getSendCodeButton(activity).setText(
					activity.getString(R.string.send_verification_code_txt));
			// The -4 prompt is built through runOnUiThread so its views are created on the UI
			// thread.
			if (size == -4) {
				activity.runOnUiThread(new AlreadyRegisteredDialogRunnable(
						this));
			} else {
				if (RegisterActivity.getHandler(activity) != null) {
					Message message = RegisterActivity.getHandler(activity)
							.obtainMessage(1,
									errorMessage.getErrorMsg());
					message.sendToTarget();
				}
			}

		}
	}

}
