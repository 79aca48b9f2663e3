/*
 * Confirm button handler for the remove-member dialog: it dismisses the member dialog, then passes
 * the owner's member to submitReportFor on the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

/**
 * 确定移除成员对话框中的确定按钮事件监听器
 */
final class ConfirmRemoveDialogListener implements View.OnClickListener
{
	private RemoveMemberClickListener owner;
	
	ConfirmRemoveDialogListener(RemoveMemberClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The dialog is closed before the request is started.
		PersonalGroupMemberListActivity.getMemberDialog(owner.activity).dismiss();
		PersonalGroupMemberListActivity.submitReportFor(owner.activity, owner.member);
	}
}
