/*
 * Send button of the user share dialog: it dismisses the dialog, sends message 6 to the activity's
 * handler and calls shareToFriend with the chosen user's id and the typed comment.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.main.activity.ShareSelectActivity;

final class ShareUserSendClickListener implements View.OnClickListener {
	
	private ShareUserItemClickListener listener;
	
	private User user;

	ShareUserSendClickListener(ShareUserItemClickListener listener, User user) {
		this.listener = listener;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		if (ShareSelectActivity.getShareHelper(listener.activity) != null) {
			ShareSelectActivity.getShareHelper(listener.activity).dismiss();
		}
		if (ShareSelectActivity.getUiHandler(listener.activity) != null) {
			ShareSelectActivity.getChatHandler(listener.activity).sendEmptyMessage(6);
		}
		// The comment is read from the dialog after it has been dismissed, so the helper reference
		// must still be set at this point.
		ShareSelectActivity.shareToFriend(listener.activity, user.getUser_id(), ShareSelectActivity.getShareHelper(listener.activity).getComment());
	}
	
}
