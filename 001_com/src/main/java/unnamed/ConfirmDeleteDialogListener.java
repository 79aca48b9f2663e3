/*
 * Confirm button handler for the delete-tag dialog: it closes the dialog and then asks the
 * activity to delete the tag that the owning TagDeleteClickListener was built for.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.HandleGroupTagsActivity;

/**
 * 删除标签对话框确定按钮事件处理内部类
 */
final class ConfirmDeleteDialogListener implements View.OnClickListener
{
	private TagDeleteClickListener owner;
	
	ConfirmDeleteDialogListener(TagDeleteClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		if (HandleGroupTagsActivity.getTagHelper(owner.activity) != null && HandleGroupTagsActivity.getTagHelper(owner.activity).isShowing()) 
    	{
			HandleGroupTagsActivity.getTagHelper(owner.activity).dismiss();
			HandleGroupTagsActivity.setTagHelper(owner.activity, null);
    	}
		
		// Runs even when the dialog was already gone; position and tag name come from the listener
		// that created the dialog.
		HandleGroupTagsActivity.deleteTag(owner.activity, owner.position, owner.category.getName());
	}
}
