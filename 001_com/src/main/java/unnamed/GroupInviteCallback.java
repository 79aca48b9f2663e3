/*
 * Handles the server reply to inviting friends into a group. It first cancels whatever
 * loginAndInitHuanXin returns and clears the invite service, then branches. A success carrying
 * group info, when the current user owns or administers the group, builds a highlighted chat
 * notice listing the invited users and updates the group tag. A success without group info, or a
 * failure, posts handler codes that close the progress dialog and show a toast, and on success
 * also open the group chat.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupInvitePersonalService;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.GroupInvitationFriendActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupInviteCallback implements IVolleyRequestResult {
	/**
	 * Package-visible so GroupInviteChatCallback can reach the same activity's handler.
	 */
	final GroupInvitationFriendActivity activity;
	
	public GroupInviteCallback(GroupInvitationFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequestSuccess(boolean requestTag, Object _data,
			ErrorMessage _errorMsg) {
        if(GroupInvitationFriendActivity.loginAndInitHuanXin() != null) {
            GroupInvitationFriendActivity.loginAndInitHuanXin().cancel();
            GroupInvitationFriendActivity.clearInviteService((GroupInvitePersonalService) null);
        }
        if(requestTag) {
        	if(_data != null && _data instanceof V2CreateGroupInfo) {
        		V2CreateGroupInfo createInfo = (V2CreateGroupInfo) _data;
        		// Only owners and admin members announce the invitation; for any other role
        		// nothing is sent and no handler message is posted from here.
        		if(createInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_OWNER || createInfo.getRoleType() == V2CreateGroupInfo.ROLETYPE.GROUP_ADMIN_MEMBER) {
        			String msgFormat = "我邀请了";
        			final ArrayList<String> extrasList = new ArrayList<String>();
        			HashMap<String, User> userMap = MyApplication.getInstance().getUserMap();
        			int memberSize = GroupInvitationFriendActivity.getSelectedIds(activity).size();
        			// Adds one placeholder per user added to the extras. For 2 users: "我邀请了%1$s、%2$s、" → cut "、"
        			// → "我邀请了%1$s、%2$s加入了群.".
        			for(int i=0;i<memberSize;i++) {
        				// Ids missing from the application's user map, and users lacking an id or
        				// a name, are skipped; placeholders follow extrasList.size(), so the
        				// numbering stays contiguous.
        				if(userMap.containsKey(GroupInvitationFriendActivity.getSelectedIds(activity).get(i))) {
        					User u = userMap.get(GroupInvitationFriendActivity.getSelectedIds(activity).get(i));
        					if(u != null && !StringUtils.isEmptyOrNull(u.getUser_id()) && !StringUtils.isEmptyOrNull(u.getUsername())) {
        						extrasList.add("【" + u.getUsername() + "】(" + u.getGouhao() + "）");
        						msgFormat += "%" + extrasList.size() + "$s、";
        					}
        				}
        			}
        	        // Drops the last character, the separator after the final placeholder, before
        	        // the closing text is appended.
        	        msgFormat = msgFormat.substring(0, msgFormat.length()-1);
        	        msgFormat += "加入了群.";
        	        // On this path the send callback, not this method, posts the dialog-dismiss
        	        // and open-chat codes.
        	        EMMessage message = FriendManager.sendHighlightedGroupMessage(createInfo.getGroup_id(), 0, createInfo.getTitle(), 
        	        		msgFormat, extrasList, new GroupInviteChatCallback(this));
        	        TagUtils.updateGroupTag(createInfo, message, V2TagWithState.TAGTYPE.SELF_GROUP);
        		}
        	} else {
        		// Codes 2, 5 and 3 are queued in that order, which GroupInvitationHandler maps to
        		// dismissing the dialog, toasting the text and then entering the group chat.
        		if(GroupInvitationFriendActivity.getHandler(activity) != null) {
        			GroupInvitationFriendActivity.getHandler(activity).sendEmptyMessage(2);
        			GroupInvitationFriendActivity.getHandler(activity).obtainMessage(5, "邀请成功").sendToTarget();
        			GroupInvitationFriendActivity.getHandler(activity).sendEmptyMessage(3);
        		}
        	}
        } else {
        	if(GroupInvitationFriendActivity.getHandler(activity) != null) {
        		GroupInvitationFriendActivity.getHandler(activity).sendEmptyMessage(2);
        		// Falls back to a fixed failure text when the server gives no message.
        		if(_errorMsg != null && _errorMsg.getErrorMsg() != null) {
        			GroupInvitationFriendActivity.getHandler(activity).obtainMessage(5, _errorMsg.getErrorMsg()).sendToTarget();
        		} else {
        			GroupInvitationFriendActivity.getHandler(activity).obtainMessage(5, "邀请失败").sendToTarget();
        		}
        	}
        }
	}

}
