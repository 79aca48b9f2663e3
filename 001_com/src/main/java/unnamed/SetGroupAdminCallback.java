/*
 * Handles the reply to promoting a group member to admin. After it clears the set-admin service
 * and posts code 7, a success reloads the member list and sends a highlighted group notice naming
 * the promoted member. It then updates the group's tag with that message and posts code 1 twice,
 * first with a success text and then with no payload. A failure posts code 1 with the server's
 * error text when there is one.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupSetAdminPersonalService;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

import java.util.ArrayList;

public final class SetGroupAdminCallback implements IVolleyRequestResult {
	/**
	 * The member being promoted; on success its user info must be non-null, because the notice
	 * reads its username and gouhao.
	 */
	private V2GroupMemberInfo memberInfo;
	final PersonalGroupMemberListActivity activity;
	public SetGroupAdminCallback(PersonalGroupMemberListActivity activity, 
			V2GroupMemberInfo memberInfo) {
		this.activity = activity;
		this.memberInfo = memberInfo;
	}

	@Override
	public final void onRequestSuccess(boolean requestTag, Object _data,
			ErrorMessage _errorMsg) {
		PersonalGroupMemberListActivity.clearSetAdminService(activity, (GroupSetAdminPersonalService) null);
		if(PersonalGroupMemberListActivity.getMainHandlerForKick(activity) != null) {
			PersonalGroupMemberListActivity.getMainHandlerForReport(activity).sendEmptyMessage(7);
		}
		if(requestTag) {
			PersonalGroupMemberListActivity.loadMembersFromServerOf(activity);
			final ArrayList<String> extrasList = new ArrayList<String>();
			// For username n and gouhao g, extrasList holds "【n】(g)" and the format "我把%1$s、"
			// loses its last character, giving "我把%1$s", before the closing text is appended.
			String msgFormat = "我把" + "%1$s、";
	        extrasList.add("【" + memberInfo.getUserinfo().getUsername() + "】("+ memberInfo.getUserinfo().getGouhao() +")");
	        msgFormat = msgFormat.substring(0, msgFormat.length()-1);
	        msgFormat += "晋升成了管理员.";
			EMMessage message = FriendManager.sendHighlightedGroupMessage(PersonalGroupMemberListActivity.getGroupId(activity), 0, 
					PersonalGroupMemberListActivity.getGroupTitle(activity), msgFormat, extrasList, new MemberListEMCallback(this));
			V2CreateGroupInfo groupInfo = PersonalGroupManager.getGroup(PersonalGroupMemberListActivity.getGroupId(activity));
			// The tag is updated only when PersonalGroupManager.getGroup returns a group for this
			// id; the notice is sent either way.
			if(groupInfo != null) {
		        TagUtils.updateGroupTag(groupInfo, message, V2TagWithState.TAGTYPE.SELF_GROUP);
			}
			if(PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) {
				PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1, "设置管理员成功").sendToTarget();
			}
			if(PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) {
				PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1).sendToTarget();
			}
		} else {
			if(PersonalGroupMemberListActivity.getCallbackHandler(activity) != null && _errorMsg != null) {
				PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1, _errorMsg.getErrorMsg()).sendToTarget();
			}
		}
	}

}
