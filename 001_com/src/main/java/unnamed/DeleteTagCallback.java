/*
 * Handles the server reply to deleting a tag. It always clears the activity's stored
 * delete-service reference and may post message 7. On success it drops the tag name from the
 * user's tags and removes the entry at position from the tag list, the tag layout's children and
 * the icon-view list, so those three stay indexed alike. It then posts message 2 to the UI
 * handler. On failure it posts message 1 with the error text.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.GroupDeleteTagPersonalService;
import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 成员所在群删除标签接口回调
 */
public final class DeleteTagCallback implements IVolleyRequestResult
{
	/** 外部Activity实例对象 */
	private HandleGroupTagsActivity activity;
	/** 标签名称 */
	private String tagName;
	/** 标签在列表中的位置 */
	private int position;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 * @param tagName 标签名称
	 * @param position 标签的位置
	 */
	public DeleteTagCallback(HandleGroupTagsActivity activity, String tagName, int position)
	{
		this.activity = activity;
		this.tagName = tagName;
		this.position = position;
	}
	
	/**
	 * 处理请求结果
	 */
	@Override
	public final void onRequestSuccess(boolean isSuccess, Object data, ErrorMessage msg)
	{
		HandleGroupTagsActivity.clearDeleteService(activity, (GroupDeleteTagPersonalService) null);
		
		// Posted before the success check, so it is sent on failure too.
		if (HandleGroupTagsActivity.getRefreshHandler(activity) != null) 
		{
			HandleGroupTagsActivity.getUpdateHandler(activity).sendEmptyMessage(7);
		}
		
		if (isSuccess) 
		{
			if (HandleGroupTagsActivity.getUserTags(activity) != null && HandleGroupTagsActivity.getUserTags(activity).size() > 0) 
			{
				// Iterating from the end lets matching names be removed while the loop is still
				// running over the list.
				for (int i = HandleGroupTagsActivity.getUserTags(activity).size() - 1; i >= 0; i--) 
				{
					if (HandleGroupTagsActivity.getUserTags(activity).get(i).equals(tagName)) 
					{
						HandleGroupTagsActivity.getUserTags(activity).remove(HandleGroupTagsActivity.getUserTags(activity).get(i));
					}
				}
			}
			
			// Each of the three removals has its own size check, so an out-of-range position skips
			// that collection instead of throwing.
			if (HandleGroupTagsActivity.getTagList(activity) != null && HandleGroupTagsActivity.getTagList(activity).size() > position) 
			{
				HandleGroupTagsActivity.getTagList(activity).remove(position);
			}
			
			if (HandleGroupTagsActivity.getTagLayout(activity) != null && HandleGroupTagsActivity.getTagLayout(activity).getChildCount() > position) 
			{
				HandleGroupTagsActivity.getTagLayout(activity).removeViewAt(position);
			}
			
			if (HandleGroupTagsActivity.getTagViews(activity) != null && HandleGroupTagsActivity.getTagViews(activity).size() > position) 
			{
				HandleGroupTagsActivity.getTagViews(activity).remove(position);
			}
			
			if (HandleGroupTagsActivity.getUiHandler(activity) != null) 
			{
				HandleGroupTagsActivity.getUiHandler(activity).obtainMessage(2).sendToTarget();
			}
		}
		else 
		{
			if (HandleGroupTagsActivity.getUiHandler(activity) != null && msg != null) 
			{
				HandleGroupTagsActivity.getUiHandler(activity).obtainMessage(1, msg.getErrorMsg()).sendToTarget();
			}
		}
	}
}
