/*
 * Click handler on a tag's icon, where the icon's visibility picks the action. A visible icon
 * makes the click hide every icon in the activity's tag-view list, undoing what
 * TagLongClickListener shows. A hidden icon makes the click like the tag at this position.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 标签Icon点击事件监听器
 */
public final class TagIconClickListener implements View.OnClickListener
{
	/** 外部Activity实例对象 */
	private HandleGroupTagsActivity activity;
	/** 标签Icon实例对象 */
	private ImageView icon;
	/** 标签的位置 */
	private int position;
	/** 标签信息对象 */
	private V2GroupTagAndCategory category;
	
	/**
	 * 构造方法
	 * @param activity 外部Activity实例对象
	 * @param icon 标签Icon实例对象
	 * @param position 标签的位置
	 * @param category 标签信息对象
	 */
	public TagIconClickListener(HandleGroupTagsActivity activity, ImageView icon, int position, V2GroupTagAndCategory category)
	{
		this.activity = activity;
		this.icon = icon;
		this.position = position;
		this.category = category;
	}

	/**
	 * Icon可见时隐藏所有标签Icon，否则为该标签点赞
	 */
	@Override
	public final void onClick(View v)
	{
	    if (icon.getVisibility() == ImageView.VISIBLE) 
	    {
			if (HandleGroupTagsActivity.getTagViews(activity) != null && HandleGroupTagsActivity.getTagViews(activity).size() > 0) 
			{
				for (int i = 0; i < HandleGroupTagsActivity.getTagViews(activity).size(); i++)
				{
					// INVISIBLE rather than GONE keeps each icon's space in the layout.
					HandleGroupTagsActivity.getTagViews(activity).get(i).setVisibility(ImageView.INVISIBLE);
				}
			}
		}
	    else 
	    {
			// Passes this tag's position and category so the like request knows which list entry
			// it concerns.
			HandleGroupTagsActivity.likeTag(activity, position, category);
		}
	}

}
