/*
 * Handler callback for PersonalGroupMemberListActivity that acts only on message 1. With an
 * object, it shows that object's text as a toast; without one, it refreshes the cached members and
 * then the member list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 处理消息队列里的消息
 */
public final class MemberListHandlerCallback implements Handler.Callback
{
	/** 外部Activity实例对象 */
	private PersonalGroupMemberListActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public MemberListHandlerCallback(PersonalGroupMemberListActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 处理消息队列里的消息
	 */
	@Override
	public final boolean handleMessage(Message msg) 
	{
		if (msg != null) 
		{
			switch (msg.what) 
			{
			case 1:
		        // RemoveMemberRequestCallback posts message 1 twice after a removal, once with
		        // text and once empty.
		        if (msg.obj != null) 
		        {
		        	ToastUtil.show(activity, msg.obj.toString());
				}
		        else
		        {
		        	PersonalGroupMemberListActivity.refreshCachedMembers(activity);
		        	PersonalGroupMemberListActivity.refreshMemberListOf(activity);
				}
				break;
			}
		}
		
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}
