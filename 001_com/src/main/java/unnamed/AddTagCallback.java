/*
 * Handles the server reply to adding a tag on HandleGroupTagsActivity, reading and writing the
 * activity's shared state only through its static accessors. Whatever the outcome, it clears the
 * stored like-service reference and may post message 7. On success it records the tag name among
 * the user's tags, raises that tag's total in the tag list and posts message 2 to the UI handler.
 * On failure it posts message 1 carrying the error text.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.core.services.GroupLikeTagPersonalService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 成员所在群添加标签接口回调
 */
public final class AddTagCallback implements IVolleyRequestResult
{
	/** 外部Activity实例对象 */
	private HandleGroupTagsActivity activity;
	/** 标签信息对象 */
	private V2GroupTagAndCategory category;
	/** 标签在列表中的位置 */
	private int position;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 * @param category 标签信息对象
	 * @param position 标签的位置
	 */
	public AddTagCallback(HandleGroupTagsActivity activity, V2GroupTagAndCategory category, int position)
	{
		this.activity = activity;
		this.category = category;
		this.position = position;
	}
	
	/**
	 * 处理请求结果
	 */
	@Override
	public final void onRequestSuccess(boolean isSuccess, Object data, ErrorMessage msg)
	{

		// Runs before the success check, so the stored service is cleared on both success and
		// failure.
		HandleGroupTagsActivity.clearLikeService(activity, (GroupLikeTagPersonalService) null);

		if (HandleGroupTagsActivity.getEventHandler(activity) != null) 
		{
			HandleGroupTagsActivity.getTagMessageHandler(activity).sendEmptyMessage(7);
		}
		
		if (isSuccess)
		{
			HandleGroupTagsActivity.getUserTags(activity).add(category.getName());
			
			// The size check keeps a stale position from indexing past the list; when it fails the
			// total stays unchanged, but the name has already been added.
			if (HandleGroupTagsActivity.getTagList(activity) != null && HandleGroupTagsActivity.getTagList(activity).size() > position) 
			{
				// The total is a numeric string taken from the category passed in, not from the
				// list item. Null, empty or "0" becomes "1"; anything else is parsed and
				// incremented, e.g. "4" becomes "5".
				if (!StringUtils.isEmptyOrNull(category.getTotal()) && !"0".equals(category.getTotal()))
				{
					HandleGroupTagsActivity.getTagList(activity).get(position).setTotal("" + (Integer.parseInt(category.getTotal()) + 1));
				}
				else 
				{
					HandleGroupTagsActivity.getTagList(activity).get(position).setTotal("1");
				}
			}
			
			if (HandleGroupTagsActivity.getUiHandler(activity) != null) 
			{
				HandleGroupTagsActivity.getUiHandler(activity).obtainMessage(2).sendToTarget();
			}
		}
		else 
		{
			// A failure with no ErrorMessage posts nothing to the UI handler.
			if (HandleGroupTagsActivity.getUiHandler(activity) != null && msg != null) 
			{
				HandleGroupTagsActivity.getUiHandler(activity).obtainMessage(1, msg.getErrorMsg()).sendToTarget();
			}
		}
	}

}
