/*
 * Handles the server reply to creating a group from selected phone contacts. It first cancels and
 * clears the join request, then on a group info reply builds a format string with one numbered
 * placeholder per selected contact that has a username, plus matching argument strings. It sends
 * these as a highlighted group message, passing a GroupChatOpenCallback, and updates the group's
 * tag. Every other outcome sends message 3 and an error text to the screen's handler.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;

import java.util.ArrayList;
import java.util.List;

public final class GroupInviteRequestCallback implements IVolleyRequestResult {

	/**
	 * Left package-visible so GroupChatOpenCallback can reach the screen.
	 */
	final GroupPhoneContactsActivity activity;

	public GroupInviteRequestCallback(GroupPhoneContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object response,
			ErrorMessage errorMessage) {
		// The join request is released before the outcome is checked, so every reply frees it.
		if (GroupPhoneContactsActivity.getJoinService() != null) {
			GroupPhoneContactsActivity.getJoinService().cancel();
			GroupPhoneContactsActivity.resetJoinService(null);
		}
		if (success) {
			if (response != null && response instanceof V2CreateGroupInfo) {
				V2CreateGroupInfo v2GroupInfo = (V2CreateGroupInfo) response;
				String msgContext = "我邀请了";
				List<String> pushMsgArgs = new ArrayList<String>();
				// Placeholder numbers start at 1 and advance only for contacts whose username is
				// kept, so they stay in step with pushMsgArgs.
				int index = 1;
				if (GroupPhoneContactsActivity.getSelectedContacts(activity) != null
						&& !GroupPhoneContactsActivity.getSelectedContacts(
								activity).isEmpty())
					for (FriendContactEntity friend : GroupPhoneContactsActivity
							.getSelectedContacts(activity).values()) {
						// Adds one numbered format placeholder per selected contact with a
						// username. With two such contacts, the text gains "%1$s、%2$s、".
						String friendUserName = friend.getUserinfo()
								.getUsername();
						if (StringUtils.isEmptyOrNull(friendUserName))
							continue;
						msgContext += ("%" + index + "$s" + "、");
						pushMsgArgs.add("【" + friendUserName + "】" + "("
								+ friend.getUserinfo().getGouhao() + "）");
						index++;
					}
				// Drops the last character, the trailing separator, before appending the closing
				// text; with no qualifying contact, the last character of the opening text is
				// dropped instead.
				msgContext = msgContext.substring(0, msgContext.length() - 1)
						+ "加入了群.";
				TagUtils.updateGroupTag(v2GroupInfo,
						FriendManager.sendHighlightedGroupMessage(
								v2GroupInfo.getGroup_id(), 0, v2GroupInfo.getTitle(),
								msgContext, pushMsgArgs, new GroupChatOpenCallback(this)),
						V2TagWithState.TAGTYPE.SELF_GROUP);
				return;
			}
			// A success flag without a group info object is handled like a failure.
			if (GroupPhoneContactsActivity.getHandler(activity) != null) {
				GroupPhoneContactsActivity.getHandler(activity).sendEmptyMessage(3);
				if (errorMessage != null && errorMessage.getErrorMsg() != null)
					GroupPhoneContactsActivity.getHandler(activity)
							.obtainMessage(1, errorMessage.getErrorMsg())
							.sendToTarget();
				else
					GroupPhoneContactsActivity.getHandler(activity)
							.obtainMessage(1, "创建群失败").sendToTarget();
			}
		} else if (GroupPhoneContactsActivity.getHandler(activity) != null) {
			GroupPhoneContactsActivity.getHandler(activity).sendEmptyMessage(3);
			if (errorMessage != null && errorMessage.getErrorMsg() != null)
				GroupPhoneContactsActivity.getHandler(activity)
						.obtainMessage(1, errorMessage.getErrorMsg())
						.sendToTarget();
			else
				GroupPhoneContactsActivity.getHandler(activity)
						.obtainMessage(1, "创建群失败").sendToTarget();
		}
	}
}
