/*
 * Handler callback for PersonalGroupInfoActivity. Message 1, posted by GroupInfoCacheCallback and
 * JoinGroupCacheCallback after they store new group info, rebinds the group info to the views;
 * every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

/**
 * 处理消息队列里的消息
 */
public final class GroupInfoHandlerCallback implements Handler.Callback
{
	/** 外部Activity实例对象 */
	private PersonalGroupInfoActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public GroupInfoHandlerCallback(PersonalGroupInfoActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 收到刷新消息时重新绑定群信息
	 */
	@Override
	public final boolean handleMessage(Message msg)
	{
		if (msg != null) 
		{
			switch (msg.what) 
			{
			case 1:
				PersonalGroupInfoActivity.bindGroupInfo(activity);
				break;

			default:
				break;
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
