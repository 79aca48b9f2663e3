/*
 * Completion callback for the group notice sent after an invitation: whether the send succeeds or
 * fails, it posts code 2 then code 3 to the invitation activity's handler, closing the progress
 * dialog and entering the group chat, and it ignores progress updates.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.evmebex.android.group.activity.GroupInvitationFriendActivity;

final class GroupInviteChatCallback implements EMCallBack {
	/**
	 * Held only to reach the activity through the invite callback's package-visible field.
	 */
	private GroupInviteCallback invitation;
	
	GroupInviteChatCallback(GroupInviteCallback invitation) {
		this.invitation = invitation;
	}

	@Override
	public final void onError(int code, String error) {
		if(GroupInvitationFriendActivity.getHandler(invitation.activity) != null) {
    		GroupInvitationFriendActivity.getHandler(invitation.activity).sendEmptyMessage(2);
    		GroupInvitationFriendActivity.getHandler(invitation.activity).sendEmptyMessage(3);
    	}
	}

	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
		if(GroupInvitationFriendActivity.getHandler(invitation.activity) != null) {
    		GroupInvitationFriendActivity.getHandler(invitation.activity).sendEmptyMessage(2);
    		GroupInvitationFriendActivity.getHandler(invitation.activity).sendEmptyMessage(3);
    	}
	}

}
