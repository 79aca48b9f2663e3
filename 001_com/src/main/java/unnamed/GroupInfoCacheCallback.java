/*
 * Receives group info from a cache-or-network load for PersonalGroupInfoActivity. A
 * V2CreateGroupInfo result is stored on the activity, and message 1 is posted so the handler
 * rebinds the views. Otherwise, error code 1000 shows the error text as a toast. A cached result
 * without data switches the screen to its placeholder on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

/**
 * 成员所在群信息缓存处理回调
 */
public final class GroupInfoCacheCallback implements ICacheCallback
{
	/** 外部Activity实例对象 */
	final PersonalGroupInfoActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public GroupInfoCacheCallback(PersonalGroupInfoActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 群信息缓存回调
	 */
	@Override
	public final void result(Object t, boolean fromCache, IVolleyRequestResult.ErrorMessage msg)
	{
		if (fromCache && PersonalGroupInfoActivity.getMainHandler(activity) != null) 
		{
			PersonalGroupInfoActivity.getWorkHandler(activity).sendEmptyMessage(7);
		}
		
		if (t != null && t instanceof V2CreateGroupInfo) 
		{
			PersonalGroupInfoActivity.setGroupInfo(activity, (V2CreateGroupInfo) t);
			if (PersonalGroupInfoActivity.getMessageHandler(activity) != null) 
			{
				PersonalGroupInfoActivity.getMessageHandler(activity).obtainMessage(1).sendToTarget();
			}
			return;
		}

		// Reached only when no usable group info arrived.
		if (msg.getErrorCode() == 1000) 
		{
			ToastUtil.show(activity, msg.getErrorMsg());
		}
		else if (fromCache) 
		{
			// ShowGroupInfoRunnable reads the activity through this callback's package-private
			// field.
			activity.runOnUiThread(new ShowGroupInfoRunnable(this));
		}
	}
}
