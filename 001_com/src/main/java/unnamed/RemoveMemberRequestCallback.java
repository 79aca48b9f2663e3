/*
 * Handles the server reply to removing a member. On success with a V2CreateGroupInfo it saves the
 * group info, reloads members from the server and sends a group message naming the removed member.
 * It then updates the group tag with that message and posts two message-1 notices to the callback
 * handler. On failure it posts message 1 with the error text. A success without group info does
 * nothing beyond the message 7 post.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

import java.util.ArrayList;

/**
 * 移除成员的网络请求回调
 */
public final class RemoveMemberRequestCallback implements IVolleyRequestResult
{
	final PersonalGroupMemberListActivity activity;
	/** 成员信息对象 */
	private V2GroupMemberInfo member;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public RemoveMemberRequestCallback(PersonalGroupMemberListActivity activity, V2GroupMemberInfo member)
	{
		this.activity = activity;
		this.member = member;
	}
	
	/**
	 * 处理请求结果
	 */
	@Override
	public final void onRequestSuccess(boolean isSuccess, Object o, ErrorMessage msg)
	{
		if (PersonalGroupMemberListActivity.getMainHandlerForMembers(activity) != null) 
		{
			PersonalGroupMemberListActivity.getMainHandlerForDialog(activity).sendEmptyMessage(7);
		}
		
		if (isSuccess) 
		{
			if (o != null && (o instanceof V2CreateGroupInfo)) 
			{
				V2CreateGroupInfo resp = (V2CreateGroupInfo) o;
				// Group info is saved under this activity's group id before the members are
				// reloaded.
				PersonalGroupManager.saveGroupInfo(PersonalGroupMemberListActivity.getGroupId(activity), resp);
				PersonalGroupMemberListActivity.loadMembersFromServerOf(activity);
				ArrayList<String> usernames = new ArrayList<String>();
				// Worked string: "我把%1$s、" loses its trailing "、" to become "我把%1$s", then "请离了群."
				// is appended; the %1$s placeholder stays in the text, and the member tag travels
				// separately in usernames.
				String text = "我把" + "%1$s、";
				// The tag is the nickname in 【】 followed by the gouhao in parentheses, e.g.
				// 【nick】(123).
				String tag = "【" + member.getGroup_nickname() + "】" + "(" + member.getUserinfo().getGouhao() + ")";
				usernames.add(tag);
				text = text.substring(0, text.length() - 1);
				text += "请离了群.";
				EMMessage message = FriendManager.sendHighlightedGroupMessage(PersonalGroupMemberListActivity.getGroupId(activity), 0, 
						PersonalGroupMemberListActivity.getGroupTitle(activity), text, usernames, new RemoveMemberMessageCallBack(this));
				if (resp != null) 
				{
					TagUtils.updateGroupTag(resp, message, V2TagWithState.TAGTYPE.SELF_GROUP);
				}
				if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) 
				{
					// The first notice carries the success text and the second carries no object,
					// so the handler receives both kinds of message 1.
					PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1, "移除成功").sendToTarget();
				}
				if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null) 
				{
					PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1).sendToTarget();
				}
			}
		}
		else 
		{
			if (PersonalGroupMemberListActivity.getCallbackHandler(activity) != null && msg != null) 
			{
				PersonalGroupMemberListActivity.getCallbackHandler(activity).obtainMessage(1, msg.getErrorMsg()).sendToTarget();
			}
		}
	}
}
