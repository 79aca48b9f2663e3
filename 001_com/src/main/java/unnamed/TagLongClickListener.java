/*
 * Long-press handler on the tag area. For role type 2 it makes every icon in the activity's
 * tag-view list visible, which is the state TagIconClickListener checks before deciding to hide
 * the icons instead of liking.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 标签区域长按事件监听器
 */
public final class TagLongClickListener implements View.OnLongClickListener
{
	/** 外部Activity实例对象 */
	private HandleGroupTagsActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 */
	public TagLongClickListener(HandleGroupTagsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * 处理标签区域长按事件
	 * @param v 当前标签区域实例对象
	 * 
	 * return boolean Whether or not this has been handled.
	 */
	@Override
	public final boolean onLongClick(View v)
	{
		if (HandleGroupTagsActivity.getRoleType(activity) != 2) 
		{
			// Returns true even here, so the long press is consumed and no click follows it for
			// other roles either.
			return true;
		}
		
		// An empty or missing tag-view list is skipped, and the press is still consumed.
		if (HandleGroupTagsActivity.getTagViews(activity) != null && HandleGroupTagsActivity.getTagViews(activity).size() > 0) 
		{
			for (int i = 0; i < HandleGroupTagsActivity.getTagViews(activity).size(); i++)
			{
				HandleGroupTagsActivity.getTagViews(activity).get(i).setVisibility(ImageView.VISIBLE);
			}
		}
		
		return true;
	}

}
