/*
 * Dispatches messages for the friend-invitation screen onto its views: code 1 shows a loading
 * dialog, 2 dismisses the progress dialog, 3 opens the group chat, 5 toasts msg.obj and 6 recolors
 * the done button by selection count. GroupInviteCallback and GroupInviteChatCallback post these
 * codes; a null message or any other code is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupInvitationFriendActivity;

public final class GroupInvitationHandler implements Handler.Callback {
	private GroupInvitationFriendActivity activity;
	
	public GroupInvitationHandler(GroupInvitationFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if(msg == null) {
			return false;
		}
		switch(msg.what) {
			case 1 :
				activity.showLoadingDialog(false);
				break;
			case 2 :
				activity.dismissProgressDialog();
				break;
			case 3 :
				//进入群聊天
            	if(!StringUtils.isEmptyOrNull(GroupInvitationFriendActivity.getGroupId(activity))) {
            		Intent lobbyIntent = new Intent(activity, ChatActivity.class);
            		lobbyIntent.putExtra("group_id", GroupInvitationFriendActivity.getGroupId(activity));
            		lobbyIntent.putExtra("Chat_Type", 3);
            		activity.startActivity(lobbyIntent);
            	}
				break;
			case 5 :
				if(msg.obj != null) {
					ToastUtil.show(activity, msg.obj.toString());
				}
				break;
			case 6 :
				// A null or empty selection paints the button gray_3, and one or more selected ids
				// paint it green.
				if(GroupInvitationFriendActivity.getSelectedIds(activity) == null || GroupInvitationFriendActivity.getSelectedIds(activity).size() <= 0) {
					GroupInvitationFriendActivity.getDoneButton(activity).setTextColor(activity.getResources().getColor(R.color.gray_3));
				} else {
					GroupInvitationFriendActivity.getDoneButton(activity).setTextColor(activity.getResources().getColor(R.color.green));
				}
				break;
		}
		return false;
	}

}
