/*
 * On click, dismisses the owner's dialog. Then, only when the network is connected, it calls
 * R.removeFromBlacklist with the user id and opens InviteAddFriendActivity, passing that id as
 * "invite_user_id". Any exception from these steps is caught and ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.friends.InviteAddFriendActivity;

final class InviteFriendClickListener implements View.OnClickListener {

	private AddFriendClickListener popup;
	
	InviteFriendClickListener(AddFriendClickListener popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.owner.dialog != null) {
			popup.owner.dialog.dismiss();
		}
		if (SysUtils.isNetWorkConnected(popup.owner.context)) {
			try {
				R.removeFromBlacklist(popup.info.getUserInfo().getUser_id());
				Intent intent = new Intent(popup.owner.context, InviteAddFriendActivity.class);
				intent.putExtra("invite_user_id", popup.info.getUserInfo().getUser_id());
				popup.owner.context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

}
