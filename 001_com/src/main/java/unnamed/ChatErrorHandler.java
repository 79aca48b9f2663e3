/*
 * Runnable that updates a ChatActivity after a failed chat request, choosing one of four reactions
 * from the error code and message; it reaches the activity through the owning
 * ChatRequestCallback's activity field.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;

final class ChatErrorHandler implements Runnable {
	private ChatRequestCallback owner;
	
	private IVolleyRequestResult.ErrorMessage error;
	
	ChatErrorHandler(ChatRequestCallback owner, IVolleyRequestResult.ErrorMessage error) {
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public final void run() {
		// Codes are tested before the message text, so code 1000 or -86 wins even when the message
		// contains "java"; any other error whose message contains "java" only hides the toast
		// layout.
		if (error.getErrorCode() == 1000) {
			ChatActivity.setLoadStatus(owner.activity, ChatActivity.LoadStatus.STATUS_IDLE);
			ChatActivity.hideToastLayoutOf(owner.activity);
		} else if (error.getErrorCode() == -86) {
			MyApplication.getInstance().pendingFlag = true;
			ChatActivity.hideToastLayoutOf(owner.activity);
			ChatActivity.resetInputPanelsOf(owner.activity);
			ChatActivity.getSysUnabledLayout(owner.activity).setVisibility(View.VISIBLE);
			ChatActivity.getTxtSysUnabledText(owner.activity).setText(error.getErrorMsg());
		} else if (error.getErrorMsg().indexOf("java") != -1) {
			ChatActivity.hideToastLayoutOf(owner.activity);
		} else {
			ChatActivity.getInputEditText(owner.activity).setEnabled(false);
			ChatActivity.showStatusBar(owner.activity, ChatActivity.DisplayMode.STATUS_TEXT_HIDDEN, error.getErrorMsg());
			ChatActivity.setLoadStatus(owner.activity, ChatActivity.LoadStatus.STATUS_ERROR);
		}
	}
}
