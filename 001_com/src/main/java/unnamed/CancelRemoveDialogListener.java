/*
 * Cancel button handler for the remove-member confirmation dialog; it dismisses the member dialog
 * held by the activity of the owning RemoveMemberClickListener and does nothing else.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 取消移除成员对话框中的取消按钮事件监听器
 */
final class CancelRemoveDialogListener implements View.OnClickListener
{
	private RemoveMemberClickListener owner;
	
	CancelRemoveDialogListener(RemoveMemberClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		PersonalGroupMemberListActivity.getMemberDialog(owner.activity).dismiss();
	}
}
