/*
 * Receives the reply to a join-group request. A V2CreateGroupInfo result is stored on the
 * activity, message 1 is posted to rebind the views, and a success toast is shown. Otherwise the
 * server's error text is shown, or a generic failure text when neither a message nor its text is
 * present. A cached result posts message 7 first when a handler exists.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

/**
 * 是否加入群缓存处理回调
 */
public final class JoinGroupCacheCallback implements ICacheCallback
{
	/** 外部Activity实例对象 */
	private PersonalGroupInfoActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public JoinGroupCacheCallback(PersonalGroupInfoActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * 成员加入群回调
	 */
	@Override
	public final void result(Object t, boolean fromCache, IVolleyRequestResult.ErrorMessage msg)
	{
		if (fromCache && PersonalGroupInfoActivity.getBaseHandler(activity) != null) 
		{
			PersonalGroupInfoActivity.getUiHandler(activity).sendEmptyMessage(7);
		}
		
		if (t != null && (t instanceof V2CreateGroupInfo)) 
		{
			PersonalGroupInfoActivity.setGroupInfo(activity, (V2CreateGroupInfo) t);
			
			if (PersonalGroupInfoActivity.getMessageHandler(activity) != null)
			{
				PersonalGroupInfoActivity.getMessageHandler(activity).obtainMessage(1).sendToTarget();
			}
			
			ToastUtil.show(activity, "加入群成功");
			return;
		}
		
		// The fallback text means the failure path always shows some toast.
		if (msg != null && null != msg.getErrorMsg()) 
		{
			ToastUtil.show(activity, msg.getErrorMsg());
		}
		else 
		{
			ToastUtil.show(activity, "加群失败");
		}
	}

}
