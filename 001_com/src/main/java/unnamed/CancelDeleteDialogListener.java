/*
 * Cancel button handler for the delete-tag confirmation dialog; it only closes the dialog,
 * reaching the activity through the owning TagDeleteClickListener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 删除标签对话框取消按钮事件处理内部类
 */
final class CancelDeleteDialogListener implements View.OnClickListener
{
	private TagDeleteClickListener owner;
	
	CancelDeleteDialogListener(TagDeleteClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// Dismisses only a showing dialog, then clears the stored reference so the next delete
		// click builds a fresh one.
		if (HandleGroupTagsActivity.getTagHelper(owner.activity) != null && HandleGroupTagsActivity.getTagHelper(owner.activity).isShowing()) 
    	{
			HandleGroupTagsActivity.getTagHelper(owner.activity).dismiss();
			HandleGroupTagsActivity.setTagHelper(owner.activity, null);
    	}
	}
}
