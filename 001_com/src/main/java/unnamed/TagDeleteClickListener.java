/*
 * Click handler on a tag that opens a delete confirmation dialog, but only for role type 2. The
 * dialog's buttons read activity, position and category back from this object through
 * ConfirmDeleteDialogListener and CancelDeleteDialogListener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 删除标签对话框点击处理内部类
 */
public final class TagDeleteClickListener implements View.OnClickListener
{
	final HandleGroupTagsActivity activity;
	/** 标签的位置 */
	final int position;
	/** 标签信息对象 */
	final V2GroupTagAndCategory category;
	
	/**
	 * 构造方法
	 * @param position 标签位置
	 * @param category 标签信息对象
	 */
	public TagDeleteClickListener(HandleGroupTagsActivity activity, int position, V2GroupTagAndCategory category)
	{
		this.activity = activity;
		this.position = position;
		this.category = category;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Any other role type returns without a dialog.
		if (HandleGroupTagsActivity.getRoleType(activity) != 2) 
		{
			return;
		}
		
		// A showing dialog is dismissed and cleared, so only one tag dialog is stored at a time.
		if (HandleGroupTagsActivity.getTagHelper(activity) != null && HandleGroupTagsActivity.getTagHelper(activity).isShowing()) 
        {
        	HandleGroupTagsActivity.getTagHelper(activity).dismiss();
        	HandleGroupTagsActivity.setTagHelper(activity, null);
        }

		HandleGroupTagsActivity.setTagHelper(activity, new ConfirmDialog.DialogBuilder(activity)
        .setTitle("提示")
        .setMessage("确认删除该标签吗?")
        .setRightButton("确定", new ConfirmDeleteDialogListener(this))
        .setLeftButton("取消", new CancelDeleteDialogListener(this))
        .create());
	}
}
