/*
 * EMCallBack for the group message sent after a member is removed. Success and error both post
 * message 7 to the member list activity's callback handler, found through the owning
 * RemoveMemberRequestCallback; progress updates are ignored.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 发送群消息响应结果
 */
final class RemoveMemberMessageCallBack implements EMCallBack
{
	private RemoveMemberRequestCallback owner;
	
	RemoveMemberMessageCallBack(RemoveMemberRequestCallback owner)
	{
		this.owner = owner;
	}
	
	/**
	 * The error code and text are not used; an error is treated like success.
	 */
	@Override
	public final void onError(int code, String error)
	{
		if (PersonalGroupMemberListActivity.getCallbackHandler(owner.activity) != null) 
		{
			PersonalGroupMemberListActivity.getCallbackHandler(owner.activity).sendEmptyMessage(7);
		}
	}

	@Override
	public final void onProgress(int progress, String status)
	{
	}

	@Override
	public final void onSuccess()
	{
		if (PersonalGroupMemberListActivity.getCallbackHandler(owner.activity) != null) 
		{
			PersonalGroupMemberListActivity.getCallbackHandler(owner.activity).sendEmptyMessage(7);
		}
	}
}
